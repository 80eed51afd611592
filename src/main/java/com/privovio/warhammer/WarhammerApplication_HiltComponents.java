/*
 * Declares the Dagger component tree used to inject the Android app. It has a root singleton
 * component, plus subcomponents for retained activity state, activities, view models, fragments,
 * views, views inside fragments and services. A parent reaches a child only through one of the
 * nested builder modules, each of which attaches one subcomponent and binds its Builder to the
 * matching Hilt builder interface, so Hilt's runtime managers can get builders through the
 * entry-point interfaces the components implement. The chain runs SingletonC, ActivityRetainedC,
 * ActivityC, FragmentC, ViewWithFragmentC, with ViewModelC under ActivityRetainedC, ViewC under
 * ActivityC and ServiceC under SingletonC.
 */
package com.privovio.warhammer;

import com.privovio.warhammer.di.ApiModule;
import com.privovio.warhammer.di.AppModule;
import com.privovio.warhammer.di.ImageLoaderModule;
import com.privovio.warhammer.di.NetworkModule;
import com.privovio.warhammer.util.Hit11FirebaseMessagingService_GeneratedInjector;
import com.privovio.warhammer.viewmodel.CustomerSupportViewmodel_HiltModules;
import com.privovio.warhammer.viewmodel.FantasyContestViewModel_HiltModules;
import com.privovio.warhammer.viewmodel.LoginViewModel_HiltModules;
import com.privovio.warhammer.viewmodel.MatchViewModel_HiltModules;
import com.privovio.warhammer.viewmodel.OfferViewModel_HiltModules;
import com.privovio.warhammer.viewmodel.OrderViewModel_HiltModules;
import com.privovio.warhammer.viewmodel.PaymentViewModel_HiltModules;
import com.privovio.warhammer.viewmodel.PulseViewModel_HiltModules;
import com.privovio.warhammer.viewmodel.SplashViewModel_HiltModules;
import com.privovio.warhammer.viewmodel.TeamViewModel_HiltModules;
import com.privovio.warhammer.viewmodel.TradeViewModel_HiltModules;
import com.privovio.warhammer.viewmodel.UserViewModel_HiltModules;
import com.privovio.warhammer.viewmodel.hitscore.ContestViewModel_HiltModules;
import com.privovio.warhammer.viewmodel.transaction.TransactionViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class WarhammerApplication_HiltComponents {
  /**
   * The private constructor keeps anything outside the class from creating an instance; the class
   * only groups the nested component and module types.
   */
  private WarhammerApplication_HiltComponents() {}

  /**
   * Innermost component, created from FragmentC through ViewWithFragmentCBuilderModule; it lists
   * no modules, so a view in a fragment sees only bindings inherited from the fragment chain.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Dagger implements this builder, and ViewWithFragmentCBuilderModule exposes it as
     * ViewWithFragmentComponentBuilder so callers never name this class.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment component whose FragmentEntryPoint supplies default view model factories to fragments
   * and whose ViewWithFragmentComponentBuilderEntryPoint hands views attached to a fragment the
   * builder for ViewWithFragmentC.
   */
  @Subcomponent(
      modules = WarhammerApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View component created under ActivityC through ViewCBuilderModule; with no modules of its own
   * it only adds the view scope on top of the activity's bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Each view model gets its own instance of this component. Each BindsModule here supplies the
   * construction binding for one view model, read by HiltViewModelFactory through
   * ViewModelFactoriesEntryPoint. Each one is paired with a KeyModule in ActivityRetainedC, and
   * both lists name the same fourteen view models, so a view model added to one list belongs in
   * the other too.
   */
  @Subcomponent(
      modules = {
          ContestViewModel_HiltModules.BindsModule.class,
          CustomerSupportViewmodel_HiltModules.BindsModule.class,
          FantasyContestViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MatchViewModel_HiltModules.BindsModule.class,
          OfferViewModel_HiltModules.BindsModule.class,
          OrderViewModel_HiltModules.BindsModule.class,
          PaymentViewModel_HiltModules.BindsModule.class,
          PulseViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          TeamViewModel_HiltModules.BindsModule.class,
          TradeViewModel_HiltModules.BindsModule.class,
          TransactionViewModel_HiltModules.BindsModule.class,
          UserViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity component; MainActivity_GeneratedInjector lets the main activity receive its fields,
   * and the two builder modules plus their entry points let fragment and view managers create
   * FragmentC and ViewC beneath it.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          WarhammerApplication_HiltComponents.FragmentCBuilderModule.class,
          WarhammerApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ContestViewModel_HiltModules.KeyModule.class,
          CustomerSupportViewmodel_HiltModules.KeyModule.class,
          FantasyContestViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MatchViewModel_HiltModules.KeyModule.class,
          OfferViewModel_HiltModules.KeyModule.class,
          OrderViewModel_HiltModules.KeyModule.class,
          PaymentViewModel_HiltModules.KeyModule.class,
          PulseViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          TeamViewModel_HiltModules.KeyModule.class,
          TradeViewModel_HiltModules.KeyModule.class,
          TransactionViewModel_HiltModules.KeyModule.class,
          UserViewModel_HiltModules.KeyModule.class,
          WarhammerApplication_HiltComponents.ActivityCBuilderModule.class,
          WarhammerApplication_HiltComponents.ViewModelCBuilderModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service component; as a direct child of SingletonC it sees the app-wide bindings and injects
   * the service named by Hit11FirebaseMessagingService_GeneratedInjector.
   */
  @Subcomponent
  public abstract static class ServiceC implements Hit11FirebaseMessagingService_GeneratedInjector,
      ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApiModule.class,
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          ImageLoaderModule.class,
          NetworkModule.class,
          WarhammerApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          WarhammerApplication_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements WarhammerApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = WarhammerApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        WarhammerApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = WarhammerApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(WarhammerApplication_HiltComponents.FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = WarhammerApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(WarhammerApplication_HiltComponents.ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = WarhammerApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(WarhammerApplication_HiltComponents.ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = WarhammerApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(WarhammerApplication_HiltComponents.ActivityC.Builder builder);
  }

  @dagger.Module(
      subcomponents = WarhammerApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(
        WarhammerApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = WarhammerApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(WarhammerApplication_HiltComponents.ServiceC.Builder builder);
  }
}
