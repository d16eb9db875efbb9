/*
 * No operations are declared, so it serves only as a type for injection.
 */
package com.zalvetor.app.domain.repositories

interface FavouritesRepository
