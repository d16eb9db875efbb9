/*
 * Empty interface with no members, so an implementation needs to provide nothing.
 */
package com.zalvetor.app.domain.repositories

interface BannerRepository
