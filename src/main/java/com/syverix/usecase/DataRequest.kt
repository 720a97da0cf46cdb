/*
 * Lists the kinds of request a caller can make for home page data.
 */
package com.syverix.usecase

enum class DataRequest {FRESH, MORE, MEMORY}
