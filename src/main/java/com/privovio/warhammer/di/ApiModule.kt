/*
 * Binds each remote API interface listed here as an app-wide singleton, each built from the one
 * injected Retrofit instance with retrofit.create. The providers do not depend on each other; each
 * needs only a Retrofit binding in the singleton component, and the repositories in AppModule take
 * these services as constructor arguments. Dagger matches providers by return type, so the
 * function names carry no meaning, and two providers of the same type fail at compile time.
 */
package com.privovio.warhammer.di

import com.privovio.warhammer.data.remote.api.KycApiService
import com.privovio.warhammer.data.remote.api.OfferApiService
import com.privovio.warhammer.data.remote.api.RazorpayPaymentsApiService
import com.privovio.warhammer.data.remote.api.TeamApiService
import com.privovio.warhammer.data.remote.api.UserApiService
import com.privovio.warhammer.data.repository.AccountTransactionApiService
import com.privovio.warhammer.data.repository.CustomerSupportApiService
import com.privovio.warhammer.data.repository.LoginApiService
import com.privovio.warhammer.data.repository.MatchApiService
import com.privovio.warhammer.data.repository.OrderApiService
import com.privovio.warhammer.data.repository.PulseApiService
import com.privovio.warhammer.data.repository.TradeApiService
import com.privovio.warhammer.data.repository.fantasy.FantasyContestApiService
import com.privovio.warhammer.data.repository.fantasy.PlayerApiService
import com.privovio.warhammer.data.repository.hitscore.ContestApi
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object ApiModule {

    /**
     * retrofit.create returns a dynamic proxy; unless Retrofit was built with eager validation, a
     * bad annotation on a service method throws only when that method is first called.
     */
    @Provides
    @Singleton
    fun provideMatchApiService(retrofit: Retrofit): MatchApiService {
        return retrofit.create(MatchApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideTeamApiService(retrofit: Retrofit): TeamApiService {
        return retrofit.create(TeamApiService::class.java)
    }

    @Provides
    @Singleton
    fun providePlayerApiService(retrofit: Retrofit): PlayerApiService {
        return retrofit.create(PlayerApiService::class.java)
    }
    @Provides
    @Singleton
    fun provideFantasyContestApiService(retrofit: Retrofit): FantasyContestApiService {
        return retrofit.create(FantasyContestApiService::class.java)
    }
    @Provides
    @Singleton
    fun providePulseApiService(retrofit: Retrofit): PulseApiService {
        return retrofit.create(PulseApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideTradeApiService(retrofit: Retrofit): TradeApiService {
        return retrofit.create(TradeApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideRazorpayPaymentsApiService(retrofit: Retrofit): RazorpayPaymentsApiService {
        return retrofit.create(RazorpayPaymentsApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideUserApiService(retrofit: Retrofit): UserApiService {
        return retrofit.create(UserApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideOrderApiService(retrofit: Retrofit): OrderApiService {
        return retrofit.create(OrderApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideLoginApiService(retrofit: Retrofit): LoginApiService {
        return retrofit.create(LoginApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideAccountTransactionApiService(retrofit: Retrofit): AccountTransactionApiService {
        return retrofit.create(AccountTransactionApiService::class.java)
    }

    /**
     * The function is named for a service but returns ContestApi; ContestRepository receives this
     * proxy through its ContestApi type.
     */
    @Provides
    @Singleton
    fun provideContestApiService(retrofit: Retrofit): ContestApi {
        return retrofit.create(ContestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideCustomerSupportApiService(retrofit: Retrofit): CustomerSupportApiService {
        return retrofit.create(CustomerSupportApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideKycApiService(retrofit: Retrofit): KycApiService {
        return retrofit.create(KycApiService::class.java)
    }

    /**
     * Adding a service means adding one more provider of this shape; the shared Retrofit instance
     * supplies the base URL and converters for every service here.
     */
    @Provides
    @Singleton
    fun provideOfferApiService(retrofit: Retrofit): OfferApiService {
        return retrofit.create(OfferApiService::class.java)
    }

}
