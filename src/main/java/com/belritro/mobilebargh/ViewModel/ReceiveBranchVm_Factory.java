/*
 * Produces ReceiveBranchVm instances for Dagger from an IService provider and an Application
 * provider kept in final fields. get() forwards to provideInstance, which asks both providers for
 * a value each time and calls the constructor. The factory holds no other state.
 */
package com.belritro.mobilebargh.ViewModel;

import android.app.Application;

import com.belritro.mobilebargh.repository.Remote.IService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReceiveBranchVm_Factory implements Factory<ReceiveBranchVm> {
  private final Provider<IService> serviceProvider;

  private final Provider<Application> applicationProvider;

  public ReceiveBranchVm_Factory(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    this.serviceProvider = serviceProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Runs the full build on each call, so no ReceiveBranchVm is reused between requests.
   */
  @Override
  public ReceiveBranchVm get() {
    return provideInstance(serviceProvider, applicationProvider);
  }

  /**
   * The two provider get() calls are evaluated in argument order, service before application, and
   * then passed to the constructor.
   */
  public static ReceiveBranchVm provideInstance(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    return new ReceiveBranchVm(serviceProvider.get(), applicationProvider.get());
  }

  public static ReceiveBranchVm_Factory create(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    return new ReceiveBranchVm_Factory(serviceProvider, applicationProvider);
  }

  /**
   * Lets callers that already hold an IService and an Application build the view model without
   * providers.
   */
  public static ReceiveBranchVm newReceiveBranchVm(IService service, Application application) {
    return new ReceiveBranchVm(service, application);
  }
}
