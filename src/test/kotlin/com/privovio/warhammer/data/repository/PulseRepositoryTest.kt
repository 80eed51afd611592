package com.privovio.warhammer.data.repository

import com.privovio.warhammer.di.ApiModule
import com.privovio.warhammer.testing.TestBackend
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PulseRepositoryTest {
    @get:Rule
    val backend = TestBackend()
    private val repository by lazy { PulseRepository(ApiModule.providePulseApiService(backend.retrofit)) }

    @Test
    fun `active pulses come with their question, categories and Yes and No prices`() = runBlocking {
        val pulses = repository.getAllActiveOpinions().getOrThrow()
        assertEquals(listOf(1, 2, 3, 4, 5), pulses.map { it.pulseId })
        val pulse = pulses.first()
        assertEquals("Will Mumbai Mavericks win the match?", pulse.questionDetails)
        assertEquals(listOf("Match"), pulse.category)
        assertEquals(5.5, pulse.marketYesPrice!!, 0.0)
        assertEquals(4.5, pulse.marketNoPrice!!, 0.0)
        assertEquals(pulse.pulseEndDate, repository.getPulseById(1).getOrThrow().pulseEndDate)
    }
}
