/*
 * Registers the web-service classes that implement each domain service interface, under a module
 * named "WebService". setUp uses the inherited register method to pair eight implementations with
 * their interfaces: user, supplier, review, location, hotel, booking, payment and referral.
 */
package com.valvanex.android.platforms.webservices.classes;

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
import com.valvanex.android.platforms.webservices.classes.bookings.BookingWebservice;
import com.valvanex.android.platforms.webservices.classes.hotels.HotelWebservice;
import com.valvanex.android.platforms.webservices.classes.locations.LocationWebservice;
import com.valvanex.android.platforms.webservices.classes.payments.PaymentWebservice;
import com.valvanex.android.platforms.webservices.classes.referrals.ReferralWebservice;
import com.valvanex.android.platforms.webservices.classes.reviews.ReviewWebservice;
import com.valvanex.android.platforms.webservices.classes.suppliers.SupplierWebservice;
import com.valvanex.android.platforms.webservices.classes.users.UserWebservice;

public class WebServiceDependencyModule extends DependencyModule {
    @Override
    public String getName() {
        return "WebService";
    }

    @Override
    public void setUp() {
        // Registrations run in order inside one try block. If one throws, the rest are skipped and
        // the exception is logged rather than passed to the caller.
        try {
            // Each call takes the implementation class first and the interface second.
            register(UserWebservice.class, IUserService.class);
            register(SupplierWebservice.class, ISupplierService.class);
            register(ReviewWebservice.class, IReviewService.class);
            register(LocationWebservice.class, ILocationService.class);
            register(HotelWebservice.class, IHotelService.class);
            register(BookingWebservice.class, IBookingService.class);
            register(PaymentWebservice.class, IPaymentService.class);
            register(ReferralWebservice.class, IReferralService.class);
        } catch (Exception e) {
            LogManager.e(e);
        }
    }
}
