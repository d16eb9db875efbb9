/*
 * An interface without members, so it places no demands on implementers.
 */
package com.zalvetor.app.domain.repositories

interface GetSeriesDetailsRepository
