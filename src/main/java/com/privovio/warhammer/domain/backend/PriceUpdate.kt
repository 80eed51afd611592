package com.privovio.warhammer.domain.backend

/**
 * A PRICE_UPDATE frame of the socket. Nothing reads its fields yet.
 */
class PriceUpdate
