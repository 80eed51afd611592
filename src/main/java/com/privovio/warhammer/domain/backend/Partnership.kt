package com.privovio.warhammer.domain.backend

/**
 * Runs two batters added together. Nothing reads its fields yet.
 */
class Partnership
