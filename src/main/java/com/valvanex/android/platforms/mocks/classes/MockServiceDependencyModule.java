/*
 * Supplies a dependency module named "Mock" whose setUp binds eight service interfaces, one each,
 * to a mock implementation class. All eight bindings are made in one pass inside a single try
 * block, so they succeed or stop together at the first failure.
 */
package com.valvanex.android.platforms.mocks.classes;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyModule;
import com.zaltarix.libraries.foundation.classes.loggers.LogManager;
import com.valvanex.android.domains.interfaces.bookings.IBookingService;
import com.valvanex.android.domains.interfaces.hotels.IHotelService;
import com.valvanex.android.domains.interfaces.locations.ILocationService;
import com.valvanex.android.domains.interfaces.payments.IPaymentService;
import com.valvanex.android.domains.interfaces.referrals.IReferralService;
import com.valvanex.android.domains.interfaces.reviews.IReviewService;
import com.valvanex.android.domains.interfaces.suppliers.ISupplierService;
import com.valvanex.android.domains.interfaces.users.IUserService;
import com.valvanex.android.platforms.mocks.classes.bookings.BookingMockService;
import com.valvanex.android.platforms.mocks.classes.hotels.HotelMockService;
import com.valvanex.android.platforms.mocks.classes.locations.LocationMockService;
import com.valvanex.android.platforms.mocks.classes.payments.PaymentMockService;
import com.valvanex.android.platforms.mocks.classes.referrals.ReferralMockService;
import com.valvanex.android.platforms.mocks.classes.reviews.ReviewMockService;
import com.valvanex.android.platforms.mocks.classes.suppliers.SupplierMockService;
import com.valvanex.android.platforms.mocks.classes.users.UserMockService;

public class MockServiceDependencyModule extends DependencyModule {

  @Override
  public String getName() {
    return "Mock";
  }

  @Override
  @SuppressWarnings("unchecked")
  public void setUp() {
    try {
      // Each call pairs a mock class as the first argument with the interface it implements as the
      // second; keep this order when adding a service.
      this.register(UserMockService.class, IUserService.class);
      this.register(SupplierMockService.class, ISupplierService.class);
      this.register(ReviewMockService.class, IReviewService.class);
      this.register(LocationMockService.class, ILocationService.class);
      this.register(HotelMockService.class, IHotelService.class);
      this.register(BookingMockService.class, IBookingService.class);
      this.register(PaymentMockService.class, IPaymentService.class);
      this.register(ReferralMockService.class, IReferralService.class);
    } catch (Exception e) {
      LogManager.e(e);
    }
  }
}
