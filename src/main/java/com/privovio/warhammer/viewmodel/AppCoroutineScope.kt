package com.privovio.warhammer.viewmodel

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A singleton [CoroutineScope] suitable for injection into other classes.
 * It runs on [Dispatchers.Default] with a [SupervisorJob], so one failing child does not cancel the others.
 */
@Singleton
class AppCoroutineScope @Inject constructor() : CoroutineScope {
    /**
     * Nothing here ever cancels this job, so coroutines launched in it outlive any screen and run
     * until the process ends.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
}
