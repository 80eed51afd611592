/*
 * Builds the app's repositories and auth objects as singletons in the SingletonComponent. Most
 * repositories wrap the one API service that ApiModule provides for them. UserRepository also
 * takes Hit11Auth, which needs PreferencesManager, so Dagger builds PreferencesManager first, then
 * Hit11Auth, then UserRepository. FirebaseAuth is bound here so that classes can receive it by
 * injection.
 */
package com.privovio.warhammer.di

import android.content.Context
import com.google.firebase.auth.FirebaseAuth
import com.privovio.warhammer.auth.Hit11Auth
import com.privovio.warhammer.data.local.PreferencesManager
import com.privovio.warhammer.data.remote.api.KycApiService
import com.privovio.warhammer.data.remote.api.KycRepository
import com.privovio.warhammer.data.remote.api.OfferApiService
import com.privovio.warhammer.data.remote.api.OfferRepositoryService
import com.privovio.warhammer.data.remote.api.TeamApiService
import com.privovio.warhammer.data.remote.api.UserApiService
import com.privovio.warhammer.data.remote.api.UserRepository
import com.privovio.warhammer.data.repository.AccountTransactionApiService
import com.privovio.warhammer.data.repository.CustomerSupportApiService
import com.privovio.warhammer.data.repository.CustomerSupportRepository
import com.privovio.warhammer.data.repository.LoginApiService
import com.privovio.warhammer.data.repository.LoginRepository
import com.privovio.warhammer.data.repository.MatchApiService
import com.privovio.warhammer.data.repository.MatchRepository
import com.privovio.warhammer.data.repository.OrderApiService
import com.privovio.warhammer.data.repository.OrderRepository
import com.privovio.warhammer.data.repository.PulseApiService
import com.privovio.warhammer.data.repository.PulseRepository
import com.privovio.warhammer.data.repository.TradeApiService
import com.privovio.warhammer.data.repository.TradeRepository
import com.privovio.warhammer.data.repository.TransactionRepository
import com.privovio.warhammer.data.repository.fantasy.FantasyContestApiService
import com.privovio.warhammer.data.repository.fantasy.FantasyContestRepository
import com.privovio.warhammer.data.repository.fantasy.PlayerApiService
import com.privovio.warhammer.data.repository.fantasy.PlayerListRepository
import com.privovio.warhammer.data.repository.fantasy.TeamRepository
import com.privovio.warhammer.data.repository.hitscore.ContestApi
import com.privovio.warhammer.data.repository.hitscore.ContestRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Provides
    @Singleton
    fun provideTeamRepository(
        apiService: TeamApiService
    ): TeamRepository{
        return TeamRepository(apiService)
    }

    @Provides
    @Singleton
    fun providePlayerRepository(
        apiService: PlayerApiService
    ): PlayerListRepository {
        return PlayerListRepository(apiService)
    }

    @Provides
    @Singleton
    fun provideMatchRepository(
        apiService: MatchApiService
    ): MatchRepository {
        return MatchRepository(apiService)
    }
    @Provides
    @Singleton
    fun provideFantasyContestRepository(
        apiService: FantasyContestApiService
    ): FantasyContestRepository {
        return FantasyContestRepository(apiService)
    }

    /**
     * Despite the function name, this binds PulseRepository; Dagger uses only the return type.
     */
    @Provides
    @Singleton
    fun provideOpinionRepository(pulseApiService: PulseApiService): PulseRepository {
        return PulseRepository(pulseApiService)
    }

    @Provides
    @Singleton
    fun provideTradeRepository(tradeApiService: TradeApiService): TradeRepository {
        return TradeRepository(tradeApiService)
    }

    @Provides
    @Singleton
    fun provideFirebaseAuth(): FirebaseAuth {
        // FirebaseAuth.getInstance returns the auth object of the default FirebaseApp, which must
        // already be initialized when this provider first runs.
        return FirebaseAuth.getInstance()
    }
    
    @Provides
    @Singleton
    fun provideHit11Auth(preferencesManager: PreferencesManager): Hit11Auth {
        // Hit11Auth is set up with the PreferencesManager before its shared instance is read, so
        // this order must be kept; with @Singleton, this pair runs once per component.
        Hit11Auth.initialize(preferencesManager)
        return Hit11Auth.getInstance()
    }

    @Provides
    @Singleton
    fun provideUserRepository(
        userApiService: UserApiService,
        hit11Auth: Hit11Auth
    ): UserRepository {
        // Because Hit11Auth is injected here rather than fetched inside the repository, Dagger
        // runs the initialize step above before it builds UserRepository.
        return UserRepository(userApiService, hit11Auth)
    }

    @Provides
    @Singleton
    fun provideOrderRepository(
        orderApiService: OrderApiService
    ): OrderRepository {
        return OrderRepository(orderApiService)
    }

    @Provides
    @Singleton
    fun providePreferencesManager(@ApplicationContext context: Context): PreferencesManager {
        // The application context keeps this store from holding onto any Activity, which matters
        // because the singleton outlives them.
        return PreferencesManager(context)
    }

    /**
     * The login and transaction repositories depend only on their service, so they can be built in
     * any order relative to the auth providers.
     */
    @Provides
    @Singleton
    fun provideLoginRepository(apiService: LoginApiService): LoginRepository {
        return LoginRepository(apiService)
    }

    @Provides
    @Singleton
    fun provideTransactionRepository(apiService: AccountTransactionApiService): TransactionRepository {
        return TransactionRepository(apiService)
    }

    /**
     * ContestRepository gets the ContestApi proxy made by provideContestApiService in ApiModule.
     */
    @Provides
    @Singleton
    fun provideContestRepository(
        contestApiService: ContestApi
    ): ContestRepository {
        return ContestRepository(contestApiService)
    }

    @Provides
    @Singleton
    fun provideCustomerSupportRepository(
        customerApiService: CustomerSupportApiService
    ): CustomerSupportRepository{
        return CustomerSupportRepository(customerApiService)
    }

    @Provides
    @Singleton
    fun provideKycRepository(
        kycApiService: KycApiService
    ): KycRepository{
        return KycRepository(kycApiService)
    }
    /**
     * Returns OfferRepositoryService, whose name differs from the other repositories, but it is
     * bound the same way, by its return type.
     */
    @Provides
    @Singleton
    fun provideOfferRepository(
        offerApiService: OfferApiService
    ):OfferRepositoryService{
        return OfferRepositoryService(offerApiService)
    }

}
