/*
 * Holds no member declarations, so implementing it requires no methods.
 */
package com.zalvetor.app.domain.repositories

interface GetMovieDetailsRepository
