/*
 * Builds EnquiryVm instances for Dagger by pulling an IService and an Application from the two
 * providers given at construction. Every get() call runs provideInstance and so makes a new
 * EnquiryVm. Static helpers also allow building it from providers or from plain values.
 */
package com.belritro.mobilebargh.ViewModel;

import android.app.Application;

import com.belritro.mobilebargh.repository.Remote.IService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EnquiryVm_Factory implements Factory<EnquiryVm> {
  private final Provider<IService> serviceProvider;

  private final Provider<Application> applicationProvider;

  public EnquiryVm_Factory(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    this.serviceProvider = serviceProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Dagger calls this for each request. It delegates to provideInstance, so nothing is cached
   * here.
   */
  @Override
  public EnquiryVm get() {
    return provideInstance(serviceProvider, applicationProvider);
  }

  /**
   * Calls get() once on each provider, then passes the service first and the application second to
   * the constructor.
   */
  public static EnquiryVm provideInstance(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    return new EnquiryVm(serviceProvider.get(), applicationProvider.get());
  }

  public static EnquiryVm_Factory create(Provider<IService> serviceProvider,
      Provider<Application> applicationProvider) {
    return new EnquiryVm_Factory(serviceProvider, applicationProvider);
  }

  /**
   * Builds directly from ready values, so the providers are not used.
   */
  public static EnquiryVm newEnquiryVm(IService service, Application application) {
    return new EnquiryVm(service, application);
  }
}
