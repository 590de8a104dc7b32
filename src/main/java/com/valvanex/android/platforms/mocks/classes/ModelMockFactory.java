/*
 * Builds domain objects and result wrappers for a hotel-booking model and fills them with random
 * values. Every type has a public no-argument builder and a public list builder, each backed by a
 * private overload that takes a list of classes. The public forms start that list empty. A private
 * builder appends its own class to the list it received, sets scalar fields from a fresh Random,
 * the current date or CurrencyManager's default currency, and passes a copy of the list to each
 * nested builder. List builders produce exactly ten elements, each built from its own copy of the
 * list, and the factory itself keeps no fields between calls.
 */
package com.valvanex.android.platforms.mocks.classes;

import com.zaltarix.libraries.foundation.classes.singletons.SingletonManager;
import com.zaltarix.libraries.foundation.interfaces.singletons.ApplicationEvent;
import com.zaltarix.libraries.foundation.interfaces.singletons.ISingleton;
import com.valvanex.android.application.currencies.CurrencyManager;
import com.valvanex.android.domains.classes.amenities.Amenity;
import com.valvanex.android.domains.classes.bookings.CancelledReservation;
import com.valvanex.android.domains.classes.bookings.LoggedReservation;
import com.valvanex.android.domains.classes.bookings.Reservation;
import com.valvanex.android.domains.classes.common.ExtraInfo;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomGroup;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.domains.classes.hotels.RoomOfferBedListingElement;
import com.valvanex.android.domains.classes.hotels.RoomOfferBedListingGuest;
import com.valvanex.android.domains.classes.hotels.RoomOfferBookedDetails;
import com.valvanex.android.domains.classes.hotels.RoomOfferNightlyRate;
import com.valvanex.android.domains.classes.hotels.RoomOfferSurcharge;
import com.valvanex.android.domains.classes.hotels.RoomRate;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.hotels.SupplierHotelRate;
import com.valvanex.android.domains.classes.hotels.SupplierHotelReview;
import com.valvanex.android.domains.classes.locations.Address;
import com.valvanex.android.domains.classes.locations.City;
import com.valvanex.android.domains.classes.locations.Country;
import com.valvanex.android.domains.classes.locations.Destination;
import com.valvanex.android.domains.classes.locations.DestinationType;
import com.valvanex.android.domains.classes.locations.GPSCoordinates;
import com.valvanex.android.domains.classes.payments.CreditCard;
import com.valvanex.android.domains.classes.payments.CreditCardType;
import com.valvanex.android.domains.classes.payments.PaymentType;
import com.valvanex.android.domains.classes.payments.RateType;
import com.valvanex.android.domains.classes.payments.Transaction;
import com.valvanex.android.domains.classes.referrals.ReferralCampaignActionElement;
import com.valvanex.android.domains.classes.referrals.ReferralMoneySum;
import com.valvanex.android.domains.classes.referrals.ReferralPaymentConfiguration;
import com.valvanex.android.domains.classes.referrals.ReferralPaymentReportElement;
import com.valvanex.android.domains.classes.referrals.ReferralPaymentReportStatus;
import com.valvanex.android.domains.classes.referrals.ReferralReportInvitationElement;
import com.valvanex.android.domains.classes.results.CancelBookingResult;
import com.valvanex.android.domains.classes.results.CitiesResult;
import com.valvanex.android.domains.classes.results.CommonResult;
import com.valvanex.android.domains.classes.results.CountriesResult;
import com.valvanex.android.domains.classes.results.CreditCardResult;
import com.valvanex.android.domains.classes.results.CreditCardsResult;
import com.valvanex.android.domains.classes.results.DestinationsResult;
import com.valvanex.android.domains.classes.results.HotelAvailabilitiesResult;
import com.valvanex.android.domains.classes.results.HotelResult;
import com.valvanex.android.domains.classes.results.HotelsResult;
import com.valvanex.android.domains.classes.results.LoggedReservationResult;
import com.valvanex.android.domains.classes.results.LoggedReservationsResult;
import com.valvanex.android.domains.classes.results.LoggedUserResult;
import com.valvanex.android.domains.classes.results.ReferralAccountDetailsResult;
import com.valvanex.android.domains.classes.results.ReferralBookingDiscountResult;
import com.valvanex.android.domains.classes.results.ReferralCampaignActionResult;
import com.valvanex.android.domains.classes.results.ReferralDashboardDetailsResult;
import com.valvanex.android.domains.classes.results.ReferralDefaultResult;
import com.valvanex.android.domains.classes.results.ReferralPaymentHistoryResult;
import com.valvanex.android.domains.classes.results.ReferralReportResult;
import com.valvanex.android.domains.classes.results.RemoveCreditCardsResult;
import com.valvanex.android.domains.classes.results.ReservationResult;
import com.valvanex.android.domains.classes.results.SupplierResult;
import com.valvanex.android.domains.classes.results.TransactionResult;
import com.valvanex.android.domains.classes.results.UserResult;
import com.valvanex.android.domains.classes.reviews.UserReview;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.domains.classes.users.LoggedUser;
import com.valvanex.android.domains.classes.users.User;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

// Each private builder receives the classes already being built on the current path
// and skips nested objects of those types, which stops cyclic recursion.
public class ModelMockFactory implements ISingleton {

    /**
     * Returns the instance registered with SingletonManager under this class, rather than
     * constructing one here. The factory has no fields, so the output of its builders does not
     * depend on which instance a caller holds.
     */
    public static ModelMockFactory getSharedInstance() {
        return SingletonManager.getSharedInstance().getSingleton(ModelMockFactory.class);
    }

    /**
     * The factory keeps no state that an application event could change, so there is nothing to
     * react to and the body is empty.
     */
    @Override
    public void handleApplicationEvent(ApplicationEvent anApplicationEvent) {

    }

    /**
     * Starts the class list empty, so the ten addresses may nest every type their builders reach.
     * The same pattern holds for every public method: it is the only place where a list is created
     * from scratch rather than copied.
     */
    public List<Address> newAddressList() {
        return newAddressList(new ArrayList<Class<?>>());
    }

    /**
     * Returns exactly ten elements. Each call to newAddress gets its own copy of the incoming
     * list, because that builder appends Address to whatever list it is handed. With a single
     * shared list, each element's additions would reach the elements built after it.
     */
    private List<Address> newAddressList(List<Class<?>> fieldsBlacklist) {
        List<Address> result = new ArrayList<Address>();
        for (int i = 0; i < 10; i++) {
            result.add(newAddress(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    /**
     * The fresh list passed here belongs to this call alone, so the private builder can append to
     * it without affecting any caller.
     */
    public Address newAddress() {
        return newAddress(new ArrayList<Class<?>>());
    }

    /**
     * The list received here is owned by this call, since callers always pass a new list or a
     * copy, so appending to it changes nothing the caller still reads. The three street fields are
     * the decimal text of a double in [0, 1), for example "0.4182…", and always contain a decimal
     * point.
     */
    private Address newAddress(List<Class<?>> fieldsBlacklist) {
        // Appending Address before any nested call is what puts it on the lists the children
        // receive. If the append came after the nested calls, the children would see only the
        // ancestors above this address and not the address itself.
        fieldsBlacklist.add(Address.class);
        Address result = new Address();
        result.setStreetNumber(String.valueOf(new Random().nextDouble()));
        result.setStreetLine1(String.valueOf(new Random().nextDouble()));
        result.setStreetLine2(String.valueOf(new Random().nextDouble()));
        if (!fieldsBlacklist.contains(GPSCoordinates.class)) {
            // The coordinates builder gets a copy, so the GPSCoordinates entry it appends stays
            // out of the lists that the City and Country calls below receive. Each nested call
            // sees only the classes on its own path from the root.
            result.setCoordinates(newGPSCoordinates(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(City.class)) {
            // Each address gets its own City object, so two addresses never share a city instance,
            // even when they come from the same list call.
            result.setCity(newCity(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(Country.class)) {
            result.setCountry(newCountry(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public List<Amenity> newAmenityList() {
        return newAmenityList(new ArrayList<Class<?>>());
    }

    /**
     * Used by newHotel and by newRoom. The amenities of a hotel and those of each of its rooms are
     * therefore separate objects with unrelated values.
     */
    private List<Amenity> newAmenityList(List<Class<?>> fieldsBlacklist) {
        List<Amenity> result = new ArrayList<Amenity>();
        for (int i = 0; i < 10; i++) {
            result.add(newAmenity(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public Amenity newAmenity() {
        return newAmenity(new ArrayList<Class<?>>());
    }

    /**
     * A leaf builder that calls no nested builder. Code and description come from two independent
     * random doubles, so two amenities sharing a code happens only by chance.
     */
    private Amenity newAmenity(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(Amenity.class);
        Amenity result = new Amenity();
        result.setCode(String.valueOf(new Random().nextDouble()));
        result.setDescription(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<CancelBookingResult> newCancelBookingResultList() {
        return newCancelBookingResultList(new ArrayList<Class<?>>());
    }

    /**
     * Ten results, each wrapping ten cancelled reservations that each carry a full hotel. One call
     * to this list builder therefore builds 100 hotels.
     */
    private List<CancelBookingResult> newCancelBookingResultList(List<Class<?>> fieldsBlacklist) {
        List<CancelBookingResult> result = new ArrayList<CancelBookingResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newCancelBookingResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public CancelBookingResult newCancelBookingResult() {
        return newCancelBookingResult(new ArrayList<Class<?>>());
    }

    /**
     * Wraps ten cancelled reservations. Each reservation builds a complete hotel, so one call
     * produces ten hotels together with all of their rooms and offers (see newHotel for the size
     * of one hotel).
     */
    private CancelBookingResult newCancelBookingResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(CancelBookingResult.class);
        CancelBookingResult result = new CancelBookingResult();
        if (!fieldsBlacklist.contains(CancelledReservation.class)) {
            // The list here is [CancelBookingResult], so the CancelledReservation check passes and
            // the reservations are always attached.
            result.setReservations(newCancelledReservationList(new ArrayList<>(fieldsBlacklist)));
        }
        // Result builders set a constant code instead of a random one, so every result of this
        // type carries the same code. Only the message varies between calls.
        result.setCode(11);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<CancelledReservation> newCancelledReservationList() {
        return newCancelledReservationList(new ArrayList<Class<?>>());
    }

    private List<CancelledReservation> newCancelledReservationList(List<Class<?>> fieldsBlacklist) {
        List<CancelledReservation> result = new ArrayList<CancelledReservation>();
        for (int i = 0; i < 10; i++) {
            result.add(newCancelledReservation(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public CancelledReservation newCancelledReservation() {
        return newCancelledReservation(new ArrayList<Class<?>>());
    }

    /**
     * Reached either directly with [CancelledReservation] or through newCancelBookingResult with
     * [CancelBookingResult, CancelledReservation]. None of User, Hotel or PaymentType is on either
     * list, so user, hotel and both payment fields are filled on every path in this class. The
     * five error strings at the top are random decimal text.
     */
    private CancelledReservation newCancelledReservation(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(CancelledReservation.class);
        CancelledReservation result = new CancelledReservation();
        result.setExceptionCode(String.valueOf(new Random().nextDouble()));
        result.setExceptionMessage(String.valueOf(new Random().nextDouble()));
        result.setErrorType(String.valueOf(new Random().nextDouble()));
        result.setErrorMessage(String.valueOf(new Random().nextDouble()));
        result.setSupplierErrorCode(String.valueOf(new Random().nextDouble()));
        if (!fieldsBlacklist.contains(User.class)) {
            result.setUser(newUser(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(Hotel.class)) {
            result.setHotel(newHotel(new ArrayList<>(fieldsBlacklist)));
        }
        // Booking, arrival and departure dates are each the moment their own Date is created. They
        // are a few statements apart, so they are equal or differ by a few milliseconds, and
        // departure is never a day after arrival.
        result.setBookingDate(new Date());
        result.setCancelAllowed(new Random().nextBoolean());
        // Cancel status is a fixed 0 here. newReservation sets 1 and newLoggedReservation sets 2,
        // so the three reservation builders differ in this value as well as in the extra fields
        // each sets at its top.
        result.setCancelStatus(0);
        result.setCancelLevel(new Random().nextBoolean());
        // Counts come from nextInt(1000), which ranges from 0 to 999. A reservation can therefore
        // have zero adults or zero nights, and adults and nights are unrelated to each other.
        result.setNumberOfAdults(new Random().nextInt(1000));
        result.setNumberOfNights(new Random().nextInt(1000));
        if (!fieldsBlacklist.contains(PaymentType.class)) {
            // Builds ten accepted payment types. This call appends PaymentType only to its own
            // copy, so this method's list still lacks PaymentType when the check before
            // paymentType runs. That is why both payment fields are filled.
            result.setAcceptedPaymentTypes(newPaymentTypeList(new ArrayList<>(fieldsBlacklist)));
        }
        // Price, surcharge, price at reservation, deposit amount and deposit percentage are
        // independent doubles in [0, 1). A deposit can exceed the price, and the percentage is a
        // fraction rather than a number up to 100.
        result.setPrice(new Random().nextDouble());
        result.setSurcharge(new Random().nextDouble());
        // Currency is read from CurrencyManager's default each time it is needed. Price, price at
        // reservation and deposit therefore all use whatever default that manager holds when this
        // builder runs.
        result.setCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setPriceAtReservation(new Random().nextDouble());
        result.setCurrencyAtReservation(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setIsPaid(new Random().nextBoolean());
        if (!fieldsBlacklist.contains(PaymentType.class)) {
            result.setPaymentType(newPaymentType(new ArrayList<>(fieldsBlacklist)));
        }
        result.setArrivalDate(new Date());
        // nextLong covers the full signed 64-bit range. Check-in and check-out times can be
        // negative, and check-out can be smaller than check-in.
        result.setCheckInTime(new Random().nextLong());
        result.setDepartureDate(new Date());
        result.setCheckOutTime(new Random().nextLong());
        result.setSmokingPreferences(String.valueOf(new Random().nextDouble()));
        result.setTermsAndConditions(String.valueOf(new Random().nextDouble()));
        result.setValvanexConfirmationNumber(String.valueOf(new Random().nextDouble()));
        result.setDepositAmount(new Random().nextDouble());
        result.setDepositCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setDepositPercentage(new Random().nextDouble());
        // Ids are drawn from 0 to 999 independently of one another. Two objects of the same type
        // can share an id, and nothing here keeps ids unique.
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<CitiesResult> newCitiesResultList() {
        return newCitiesResultList(new ArrayList<Class<?>>());
    }

    private List<CitiesResult> newCitiesResultList(List<Class<?>> fieldsBlacklist) {
        List<CitiesResult> result = new ArrayList<CitiesResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newCitiesResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public CitiesResult newCitiesResult() {
        return newCitiesResult(new ArrayList<Class<?>>());
    }

    /**
     * The list here is [CitiesResult], so the City check passes and ten cities are attached.
     */
    private CitiesResult newCitiesResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(CitiesResult.class);
        CitiesResult result = new CitiesResult();
        if (!fieldsBlacklist.contains(City.class)) {
            result.setCities(newCityList(new ArrayList<>(fieldsBlacklist)));
        }
        // Each result type uses its own constant, but some constants repeat across types. For
        // example, CreditCardResult, CreditCardsResult and HotelResult all set the same value, so
        // the code alone does not identify which result a value came from.
        result.setCode(26);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<City> newCityList() {
        return newCityList(new ArrayList<Class<?>>());
    }

    private List<City> newCityList(List<Class<?>> fieldsBlacklist) {
        List<City> result = new ArrayList<City>();
        for (int i = 0; i < 10; i++) {
            result.add(newCity(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public City newCity() {
        return newCity(new ArrayList<Class<?>>());
    }

    /**
     * A leaf builder used both by newAddress and by city lists. Name and zipcode are random
     * decimal text, and the id comes from 0 to 999.
     */
    private City newCity(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(City.class);
        City result = new City();
        result.setName(String.valueOf(new Random().nextDouble()));
        result.setZipcode(String.valueOf(new Random().nextDouble()));
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<CommonResult> newCommonResultList() {
        return newCommonResultList(new ArrayList<Class<?>>());
    }

    private List<CommonResult> newCommonResultList(List<Class<?>> fieldsBlacklist) {
        List<CommonResult> result = new ArrayList<CommonResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newCommonResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public CommonResult newCommonResult() {
        return newCommonResult(new ArrayList<Class<?>>());
    }

    /**
     * Carries only a constant code and random message text and builds no nested objects, so it is
     * the cheapest result to create.
     */
    private CommonResult newCommonResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(CommonResult.class);
        CommonResult result = new CommonResult();
        result.setCode(1);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<CountriesResult> newCountriesResultList() {
        return newCountriesResultList(new ArrayList<Class<?>>());
    }

    private List<CountriesResult> newCountriesResultList(List<Class<?>> fieldsBlacklist) {
        List<CountriesResult> result = new ArrayList<CountriesResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newCountriesResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public CountriesResult newCountriesResult() {
        return newCountriesResult(new ArrayList<Class<?>>());
    }

    /**
     * The list here is [CountriesResult], so the Country check passes and ten countries are
     * attached.
     */
    private CountriesResult newCountriesResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(CountriesResult.class);
        CountriesResult result = new CountriesResult();
        if (!fieldsBlacklist.contains(Country.class)) {
            result.setCountries(newCountryList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setCode(10);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<Country> newCountryList() {
        return newCountryList(new ArrayList<Class<?>>());
    }

    private List<Country> newCountryList(List<Class<?>> fieldsBlacklist) {
        List<Country> result = new ArrayList<Country>();
        for (int i = 0; i < 10; i++) {
            result.add(newCountry(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public Country newCountry() {
        return newCountry(new ArrayList<Class<?>>());
    }

    /**
     * Every string field is random decimal text such as "0.0371…", including the calling code and
     * state code. These values always contain a decimal point and are never short letter or digit
     * codes.
     */
    private Country newCountry(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(Country.class);
        Country result = new Country();
        result.setName(String.valueOf(new Random().nextDouble()));
        result.setCode(String.valueOf(new Random().nextDouble()));
        result.setCallingCode(String.valueOf(new Random().nextDouble()));
        result.setStateCode(String.valueOf(new Random().nextDouble()));
        result.setStateName(String.valueOf(new Random().nextDouble()));
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<CreditCard> newCreditCardList() {
        return newCreditCardList(new ArrayList<Class<?>>());
    }

    private List<CreditCard> newCreditCardList(List<Class<?>> fieldsBlacklist) {
        List<CreditCard> result = new ArrayList<CreditCard>();
        for (int i = 0; i < 10; i++) {
            result.add(newCreditCard(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public CreditCard newCreditCard() {
        return newCreditCard(new ArrayList<Class<?>>());
    }

    /**
     * The card id is a String, unlike the integer ids of most types here, so it holds random
     * decimal text. lastFour is also the text of a double, so it is never four digits: it always
     * contains a decimal point.
     */
    private CreditCard newCreditCard(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(CreditCard.class);
        CreditCard result = new CreditCard();
        result.setId(String.valueOf(new Random().nextDouble()));
        result.setName(String.valueOf(new Random().nextDouble()));
        result.setIsDefault(new Random().nextBoolean());
        // Picks a type uniformly. values() returns the constants in declaration order, and
        // nextInt(length) returns an index from 0 to length − 1. An enum with no constants would
        // make nextInt throw IllegalArgumentException.
        CreditCardType[] typeChoices = CreditCardType.values();
        result.setType(typeChoices[new Random().nextInt(typeChoices.length)]);
        result.setHolder(String.valueOf(new Random().nextDouble()));
        // From newCreditCardsResult the list is [CreditCardsResult, CreditCard], so Address is
        // absent and each of the ten cards gets its own address with coordinates, city and
        // country.
        if (!fieldsBlacklist.contains(Address.class)) {
            result.setAddress(newAddress(new ArrayList<>(fieldsBlacklist)));
        }
        result.setLastFour(String.valueOf(new Random().nextDouble()));
        // Expiry and issue dates are both the current time at creation, so they are equal up to
        // milliseconds.
        result.setExpiryDate(new Date());
        result.setIssueDate(new Date());
        result.setIssueNumber(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<CreditCardResult> newCreditCardResultList() {
        return newCreditCardResultList(new ArrayList<Class<?>>());
    }

    private List<CreditCardResult> newCreditCardResultList(List<Class<?>> fieldsBlacklist) {
        List<CreditCardResult> result = new ArrayList<CreditCardResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newCreditCardResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public CreditCardResult newCreditCardResult() {
        return newCreditCardResult(new ArrayList<Class<?>>());
    }

    /**
     * Wraps a single card. With [CreditCardResult] on the list, the card and its address are both
     * built.
     */
    private CreditCardResult newCreditCardResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(CreditCardResult.class);
        CreditCardResult result = new CreditCardResult();
        if (!fieldsBlacklist.contains(CreditCard.class)) {
            result.setCreditCard(newCreditCard(new ArrayList<>(fieldsBlacklist)));
        }
        result.setCode(16);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<CreditCardsResult> newCreditCardsResultList() {
        return newCreditCardsResultList(new ArrayList<Class<?>>());
    }

    private List<CreditCardsResult> newCreditCardsResultList(List<Class<?>> fieldsBlacklist) {
        List<CreditCardsResult> result = new ArrayList<CreditCardsResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newCreditCardsResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public CreditCardsResult newCreditCardsResult() {
        return newCreditCardsResult(new ArrayList<Class<?>>());
    }

    /**
     * Same wrapper shape as newCreditCardResult, but it builds a list of ten cards, each with its
     * own address, and it sets the same constant code.
     */
    private CreditCardsResult newCreditCardsResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(CreditCardsResult.class);
        CreditCardsResult result = new CreditCardsResult();
        if (!fieldsBlacklist.contains(CreditCard.class)) {
            result.setCreditCards(newCreditCardList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setCode(16);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<Destination> newDestinationList() {
        return newDestinationList(new ArrayList<Class<?>>());
    }

    private List<Destination> newDestinationList(List<Class<?>> fieldsBlacklist) {
        List<Destination> result = new ArrayList<Destination>();
        for (int i = 0; i < 10; i++) {
            result.add(newDestination(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public Destination newDestination() {
        return newDestination(new ArrayList<Class<?>>());
    }

    /**
     * Type is a uniform pick from DestinationType, while subType is fixed at 0 whatever type was
     * chosen. numberOfHotels comes from 0 to 999 and is not linked to any hotel objects.
     */
    private Destination newDestination(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(Destination.class);
        Destination result = new Destination();
        result.setName(String.valueOf(new Random().nextDouble()));
        DestinationType[] typeChoices = DestinationType.values();
        result.setType(typeChoices[new Random().nextInt(typeChoices.length)]);
        result.setSubType(0);
        result.setNumberOfHotels(new Random().nextInt(1000));
        if (!fieldsBlacklist.contains(GPSCoordinates.class)) {
            result.setCoordinates(newGPSCoordinates(new ArrayList<>(fieldsBlacklist)));
        }
        // Timezone is a fraction in [0, 1). zoneTimestamp is decimal text rather than a formatted
        // time, so it has no fixed layout.
        result.setTimezone(new Random().nextDouble());
        result.setZoneTimestamp(String.valueOf(new Random().nextDouble()));
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<DestinationsResult> newDestinationsResultList() {
        return newDestinationsResultList(new ArrayList<Class<?>>());
    }

    private List<DestinationsResult> newDestinationsResultList(List<Class<?>> fieldsBlacklist) {
        List<DestinationsResult> result = new ArrayList<DestinationsResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newDestinationsResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public DestinationsResult newDestinationsResult() {
        return newDestinationsResult(new ArrayList<Class<?>>());
    }

    /**
     * The list here is [DestinationsResult], so ten destinations are attached, each with its own
     * coordinates.
     */
    private DestinationsResult newDestinationsResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(DestinationsResult.class);
        DestinationsResult result = new DestinationsResult();
        if (!fieldsBlacklist.contains(Destination.class)) {
            result.setDestinations(newDestinationList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setCode(3);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<ExtraInfo> newExtraInfoList() {
        return newExtraInfoList(new ArrayList<Class<?>>());
    }

    private List<ExtraInfo> newExtraInfoList(List<Class<?>> fieldsBlacklist) {
        List<ExtraInfo> result = new ArrayList<ExtraInfo>();
        for (int i = 0; i < 10; i++) {
            result.add(newExtraInfo(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public ExtraInfo newExtraInfo() {
        return newExtraInfo(new ArrayList<Class<?>>());
    }

    /**
     * Key and value are independent random text. Keys within a list of ten are distinct except by
     * chance, and a lookup by any fixed key will practically never find a match.
     */
    private ExtraInfo newExtraInfo(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(ExtraInfo.class);
        ExtraInfo result = new ExtraInfo();
        result.setKey(String.valueOf(new Random().nextDouble()));
        result.setValue(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<GPSCoordinates> newGPSCoordinatesList() {
        return newGPSCoordinatesList(new ArrayList<Class<?>>());
    }

    private List<GPSCoordinates> newGPSCoordinatesList(List<Class<?>> fieldsBlacklist) {
        List<GPSCoordinates> result = new ArrayList<GPSCoordinates>();
        for (int i = 0; i < 10; i++) {
            result.add(newGPSCoordinates(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public GPSCoordinates newGPSCoordinates() {
        return newGPSCoordinates(new ArrayList<Class<?>>());
    }

    /**
     * Both longitude and latitude fall in [0, 1), so every generated point lies within one degree
     * of latitude 0, longitude 0.
     */
    private GPSCoordinates newGPSCoordinates(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(GPSCoordinates.class);
        GPSCoordinates result = new GPSCoordinates();
        result.setLongitude(new Random().nextDouble());
        result.setLatitude(new Random().nextDouble());
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<Hotel> newHotelList() {
        return newHotelList(new ArrayList<Class<?>>());
    }

    /**
     * Each of the ten hotels is built in full. Since one hotel holds 1,100 room offers, this list
     * builds 11,000 offers along with all their nested lists.
     */
    private List<Hotel> newHotelList(List<Class<?>> fieldsBlacklist) {
        List<Hotel> result = new ArrayList<Hotel>();
        for (int i = 0; i < 10; i++) {
            result.add(newHotel(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public Hotel newHotel() {
        return newHotel(new ArrayList<Class<?>>());
    }

    /**
     * The heaviest builder here. Besides an address and one supplier, it builds ten each of
     * amenities, user reviews, supplier details, rooms and room groups. Rooms come from two
     * places, the room list and each group's own room list, so one hotel holds 10 + 10×10 = 110
     * rooms. At ten offers per room, that is 1,100 RoomOffer objects, each with its own
     * ten-element lists.
     */
    private Hotel newHotel(List<Class<?>> fieldsBlacklist) {
        // Putting Hotel on the list before the nested calls is what breaks the cycles hotel → user
        // review → hotel and hotel → supplier details → hotel. Those children find Hotel on their
        // copy and leave their hotel field unset.
        fieldsBlacklist.add(Hotel.class);
        Hotel result = new Hotel();
        result.setName(String.valueOf(new Random().nextDouble()));
        if (!fieldsBlacklist.contains(Address.class)) {
            result.setAddress(newAddress(new ArrayList<>(fieldsBlacklist)));
        }
        result.setLocationInfo(String.valueOf(new Random().nextDouble()));
        result.setPhoneNumber(String.valueOf(new Random().nextDouble()));
        result.setStyle(String.valueOf(new Random().nextDouble()));
        result.setCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        if (!fieldsBlacklist.contains(Amenity.class)) {
            result.setAmenities(newAmenityList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setHasBrand(new Random().nextBoolean());
        result.setIsRecommended(new Random().nextBoolean());
        // numberOfStars is a fraction in [0, 1), not a whole star count.
        result.setNumberOfStars(new Random().nextDouble());
        // Builds ten picture entries from the same constant URL text. The URL constructor declares
        // the checked MalformedURLException, which is why the try sits inside the loop. If
        // construction failed, the stack trace would be printed, that entry skipped and the list
        // left with fewer than ten pictures.
        List<URL> pictures = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            try {
                pictures.add(new URL("http://www.mock-studio.example"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        result.setPictures(pictures);
        result.setPicturesDisclaimer(String.valueOf(new Random().nextDouble()));
        result.setDescription(String.valueOf(new Random().nextDouble()));
        result.setNumberOfRooms(new Random().nextInt(1000));
        result.setCheckInTime(new Random().nextLong());
        result.setCheckOutTime(new Random().nextLong());
        result.setReviewRatingsAverage(new Random().nextDouble());
        result.setNumberOfReviews(new Random().nextInt(1000));
        result.setNumberOfUserReviews(new Random().nextInt(1000));
        if (!fieldsBlacklist.contains(UserReview.class)) {
            // Each review gets a fresh user with its own address but no hotel, because Hotel is
            // already on the copy passed down. Review users are distinct objects from any other
            // user in the graph.
            result.setUserReviews(newUserReviewList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setSupplierRatingsAverage(new Random().nextDouble());
        if (!fieldsBlacklist.contains(SupplierHotelDetails.class)) {
            // Each of the ten supplier details gets a supplier, rate and review, but its hotel is
            // left unset for the same reason as the reviews above.
            result.setSupplierDetails(newSupplierHotelDetailsList(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(Room.class)) {
            // This call's copy gets Room appended inside the room builders, yet the RoomGroup call
            // below receives a new copy of this method's list, so its groups still build their own
            // rooms. With one shared list, every group would be left without rooms.
            result.setRooms(newRoomList(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(RoomGroup.class)) {
            result.setRoomGroups(newRoomGroupList(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(Supplier.class)) {
            // The chosen supplier is a new object, distinct from the suppliers inside every offer
            // and every supplier detail. Compared by reference, it never matches any of them.
            result.setChosenSupplier(newSupplier(new ArrayList<>(fieldsBlacklist)));
        }
        result.setUserReviewAlreadyPosted(new Random().nextBoolean());
        result.setUserToDestinationDistance(new Random().nextDouble());
        result.setIsMobileExclusive(new Random().nextBoolean());
        result.setMobileExclusiveDescription(String.valueOf(new Random().nextDouble()));
        // Min price and usual price are independent doubles in [0, 1), so the minimum can be
        // larger than the usual price.
        result.setMinPrice(new Random().nextDouble());
        result.setUsualPrice(new Random().nextDouble());
        RateType[] rateTypeChoices = RateType.values();
        // A uniform pick over RateType's constants, using the same values()/nextInt pattern as the
        // card types.
        result.setRateType(rateTypeChoices[new Random().nextInt(rateTypeChoices.length)]);
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<HotelAvailabilitiesResult> newHotelAvailabilitiesResultList() {
        return newHotelAvailabilitiesResultList(new ArrayList<Class<?>>());
    }

    private List<HotelAvailabilitiesResult> newHotelAvailabilitiesResultList(List<Class<?>> fieldsBlacklist) {
        List<HotelAvailabilitiesResult> result = new ArrayList<HotelAvailabilitiesResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newHotelAvailabilitiesResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public HotelAvailabilitiesResult newHotelAvailabilitiesResult() {
        return newHotelAvailabilitiesResult(new ArrayList<Class<?>>());
    }

    /**
     * The list here is [HotelAvailabilitiesResult], so each of the ten supplier details builds its
     * own complete hotel. Inside those hotels SupplierHotelDetails is already on the list, so
     * their supplierDetails stay unset. The result holds ten hotels' worth of rooms and offers, or
     * 11,000 room offers in all.
     */
    private HotelAvailabilitiesResult newHotelAvailabilitiesResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(HotelAvailabilitiesResult.class);
        HotelAvailabilitiesResult result = new HotelAvailabilitiesResult();
        result.setNumberOfViews(new Random().nextInt(1000));
        if (!fieldsBlacklist.contains(SupplierHotelDetails.class)) {
            result.setAvailableRooms(newSupplierHotelDetailsList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setCode(27);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<HotelResult> newHotelResultList() {
        return newHotelResultList(new ArrayList<Class<?>>());
    }

    private List<HotelResult> newHotelResultList(List<Class<?>> fieldsBlacklist) {
        List<HotelResult> result = new ArrayList<HotelResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newHotelResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public HotelResult newHotelResult() {
        return newHotelResult(new ArrayList<Class<?>>());
    }

    /**
     * Wraps one complete hotel. With only [HotelResult] on the list, nothing inside that hotel is
     * skipped beyond what newHotel skips itself.
     */
    private HotelResult newHotelResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(HotelResult.class);
        HotelResult result = new HotelResult();
        if (!fieldsBlacklist.contains(Hotel.class)) {
            result.setHotel(newHotel(new ArrayList<>(fieldsBlacklist)));
        }
        result.setCode(16);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<HotelsResult> newHotelsResultList() {
        return newHotelsResultList(new ArrayList<Class<?>>());
    }

    private List<HotelsResult> newHotelsResultList(List<Class<?>> fieldsBlacklist) {
        List<HotelsResult> result = new ArrayList<HotelsResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newHotelsResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public HotelsResult newHotelsResult() {
        return newHotelsResult(new ArrayList<Class<?>>());
    }

    private HotelsResult newHotelsResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(HotelsResult.class);
        HotelsResult result = new HotelsResult();
        return result;
    }

    public List<LoggedReservation> newLoggedReservationList() {
        return newLoggedReservationList(new ArrayList<Class<?>>());
    }

    private List<LoggedReservation> newLoggedReservationList(List<Class<?>> fieldsBlacklist) {
        List<LoggedReservation> result = new ArrayList<LoggedReservation>();
        for (int i = 0; i < 10; i++) {
            result.add(newLoggedReservation(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public LoggedReservation newLoggedReservation() {
        return newLoggedReservation(new ArrayList<Class<?>>());
    }

    /**
     * Has the same reservation fields as newReservation, plus a secured token that is random
     * decimal text rather than a token in any real format. Through newLoggedReservationsResult it
     * builds ten such reservations, each with its own user, hotel and eleven payment types (ten
     * accepted plus one chosen).
     */
    private LoggedReservation newLoggedReservation(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(LoggedReservation.class);
        LoggedReservation result = new LoggedReservation();
        result.setSecuredToken(String.valueOf(new Random().nextDouble()));
        if (!fieldsBlacklist.contains(User.class)) {
            result.setUser(newUser(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(Hotel.class)) {
            result.setHotel(newHotel(new ArrayList<>(fieldsBlacklist)));
        }
        result.setBookingDate(new Date());
        result.setCancelAllowed(new Random().nextBoolean());
        // A fixed 2, unlike the 0 and 1 used by the cancelled and plain reservation builders.
        result.setCancelStatus(2);
        result.setCancelLevel(new Random().nextBoolean());
        result.setNumberOfAdults(new Random().nextInt(1000));
        result.setNumberOfNights(new Random().nextInt(1000));
        if (!fieldsBlacklist.contains(PaymentType.class)) {
            result.setAcceptedPaymentTypes(newPaymentTypeList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setPrice(new Random().nextDouble());
        result.setSurcharge(new Random().nextDouble());
        result.setCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setPriceAtReservation(new Random().nextDouble());
        result.setCurrencyAtReservation(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setIsPaid(new Random().nextBoolean());
        if (!fieldsBlacklist.contains(PaymentType.class)) {
            result.setPaymentType(newPaymentType(new ArrayList<>(fieldsBlacklist)));
        }
        result.setArrivalDate(new Date());
        result.setCheckInTime(new Random().nextLong());
        result.setDepartureDate(new Date());
        result.setCheckOutTime(new Random().nextLong());
        result.setSmokingPreferences(String.valueOf(new Random().nextDouble()));
        result.setTermsAndConditions(String.valueOf(new Random().nextDouble()));
        result.setValvanexConfirmationNumber(String.valueOf(new Random().nextDouble()));
        result.setDepositAmount(new Random().nextDouble());
        result.setDepositCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setDepositPercentage(new Random().nextDouble());
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<LoggedReservationResult> newLoggedReservationResultList() {
        return newLoggedReservationResultList(new ArrayList<Class<?>>());
    }

    private List<LoggedReservationResult> newLoggedReservationResultList(List<Class<?>> fieldsBlacklist) {
        List<LoggedReservationResult> result = new ArrayList<LoggedReservationResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newLoggedReservationResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public LoggedReservationResult newLoggedReservationResult() {
        return newLoggedReservationResult(new ArrayList<Class<?>>());
    }

    /**
     * With [LoggedReservationResult] on the list, the single reservation and everything below it
     * are built, including one full hotel.
     */
    private LoggedReservationResult newLoggedReservationResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(LoggedReservationResult.class);
        LoggedReservationResult result = new LoggedReservationResult();
        if (!fieldsBlacklist.contains(LoggedReservation.class)) {
            result.setReservation(newLoggedReservation(new ArrayList<>(fieldsBlacklist)));
        }
        result.setCode(8);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<LoggedReservationsResult> newLoggedReservationsResultList() {
        return newLoggedReservationsResultList(new ArrayList<Class<?>>());
    }

    private List<LoggedReservationsResult> newLoggedReservationsResultList(List<Class<?>> fieldsBlacklist) {
        List<LoggedReservationsResult> result = new ArrayList<LoggedReservationsResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newLoggedReservationsResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public LoggedReservationsResult newLoggedReservationsResult() {
        return newLoggedReservationsResult(new ArrayList<Class<?>>());
    }

    /**
     * Builds a list of ten logged reservations, so this result contains ten full hotels. Its
     * constant code differs from that of the single-reservation wrapper.
     */
    private LoggedReservationsResult newLoggedReservationsResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(LoggedReservationsResult.class);
        LoggedReservationsResult result = new LoggedReservationsResult();
        if (!fieldsBlacklist.contains(LoggedReservation.class)) {
            result.setReservations(newLoggedReservationList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setCode(25);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<LoggedUser> newLoggedUserList() {
        return newLoggedUserList(new ArrayList<Class<?>>());
    }

    private List<LoggedUser> newLoggedUserList(List<Class<?>> fieldsBlacklist) {
        List<LoggedUser> result = new ArrayList<LoggedUser>();
        for (int i = 0; i < 10; i++) {
            result.add(newLoggedUser(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public LoggedUser newLoggedUser() {
        return newLoggedUser(new ArrayList<Class<?>>());
    }

    /**
     * Mirrors newUser, adding a secured token. Email, phone code and phone number are decimal
     * text: the email contains no "@", and the phone fields always contain a decimal point.
     */
    private LoggedUser newLoggedUser(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(LoggedUser.class);
        LoggedUser result = new LoggedUser();
        result.setSecuredToken(String.valueOf(new Random().nextDouble()));
        result.setTitle(String.valueOf(new Random().nextDouble()));
        result.setFirstName(String.valueOf(new Random().nextDouble()));
        result.setLastName(String.valueOf(new Random().nextDouble()));
        // No builder puts Address on the list before reaching here, so every logged user gets an
        // address.
        if (!fieldsBlacklist.contains(Address.class)) {
            result.setAddress(newAddress(new ArrayList<>(fieldsBlacklist)));
        }
        result.setEmail(String.valueOf(new Random().nextDouble()));
        result.setPhoneCode(String.valueOf(new Random().nextDouble()));
        result.setPhoneNumber(String.valueOf(new Random().nextDouble()));
        result.setTwitterName(String.valueOf(new Random().nextDouble()));
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<LoggedUserResult> newLoggedUserResultList() {
        return newLoggedUserResultList(new ArrayList<Class<?>>());
    }

    private List<LoggedUserResult> newLoggedUserResultList(List<Class<?>> fieldsBlacklist) {
        List<LoggedUserResult> result = new ArrayList<LoggedUserResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newLoggedUserResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public LoggedUserResult newLoggedUserResult() {
        return newLoggedUserResult(new ArrayList<Class<?>>());
    }

    /**
     * With [LoggedUserResult] on the list, the logged user and its address are always built.
     */
    private LoggedUserResult newLoggedUserResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(LoggedUserResult.class);
        LoggedUserResult result = new LoggedUserResult();
        if (!fieldsBlacklist.contains(LoggedUser.class)) {
            result.setUser(newLoggedUser(new ArrayList<>(fieldsBlacklist)));
        }
        result.setCode(3);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<PaymentType> newPaymentTypeList() {
        return newPaymentTypeList(new ArrayList<Class<?>>());
    }

    private List<PaymentType> newPaymentTypeList(List<Class<?>> fieldsBlacklist) {
        List<PaymentType> result = new ArrayList<PaymentType>();
        for (int i = 0; i < 10; i++) {
            result.add(newPaymentType(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public PaymentType newPaymentType() {
        return newPaymentType(new ArrayList<Class<?>>());
    }

    /**
     * The payment code reuses CreditCardType and is picked uniformly. prePayment and
     * depositRequired are independent coin flips, so all four combinations occur, and the amount
     * is a fraction in [0, 1).
     */
    private PaymentType newPaymentType(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(PaymentType.class);
        PaymentType result = new PaymentType();
        result.setName(String.valueOf(new Random().nextDouble()));
        CreditCardType[] codeChoices = CreditCardType.values();
        result.setCode(codeChoices[new Random().nextInt(codeChoices.length)]);
        result.setPrePayment(new Random().nextBoolean());
        result.setDepositRequired(new Random().nextBoolean());
        result.setAmount(new Random().nextDouble());
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<ReferralAccountDetailsResult> newReferralAccountDetailsResultList() {
        return newReferralAccountDetailsResultList(new ArrayList<Class<?>>());
    }

    private List<ReferralAccountDetailsResult> newReferralAccountDetailsResultList(List<Class<?>> fieldsBlacklist) {
        List<ReferralAccountDetailsResult> result = new ArrayList<ReferralAccountDetailsResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newReferralAccountDetailsResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public ReferralAccountDetailsResult newReferralAccountDetailsResult() {
        return newReferralAccountDetailsResult(new ArrayList<Class<?>>());
    }

    /**
     * Unlike most result builders, it sets no constant integer code. Its code field takes random
     * text, and the account id comes from 0 to 999. Ten payment configurations are attached
     * because ReferralPaymentConfiguration is not on the list here.
     */
    private ReferralAccountDetailsResult newReferralAccountDetailsResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(ReferralAccountDetailsResult.class);
        ReferralAccountDetailsResult result = new ReferralAccountDetailsResult();
        result.setId(new Random().nextInt(1000));
        result.setCode(String.valueOf(new Random().nextDouble()));
        result.setAmount(new Random().nextDouble());
        result.setPaymentProvider(String.valueOf(new Random().nextDouble()));
        if (!fieldsBlacklist.contains(ReferralPaymentConfiguration.class)) {
            result.setPaymentConfigurations(newReferralPaymentConfigurationList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setIsReferralCodeSet(new Random().nextBoolean());
        return result;
    }

    public List<ReferralBookingDiscountResult> newReferralBookingDiscountResultList() {
        return newReferralBookingDiscountResultList(new ArrayList<Class<?>>());
    }

    private List<ReferralBookingDiscountResult> newReferralBookingDiscountResultList(List<Class<?>> fieldsBlacklist) {
        List<ReferralBookingDiscountResult> result = new ArrayList<ReferralBookingDiscountResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newReferralBookingDiscountResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public ReferralBookingDiscountResult newReferralBookingDiscountResult() {
        return newReferralBookingDiscountResult(new ArrayList<Class<?>>());
    }

    /**
     * Only an amount in [0, 1) and the default currency, with no nested objects.
     */
    private ReferralBookingDiscountResult newReferralBookingDiscountResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(ReferralBookingDiscountResult.class);
        ReferralBookingDiscountResult result = new ReferralBookingDiscountResult();
        result.setAmount(new Random().nextDouble());
        result.setCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        return result;
    }

    public List<ReferralCampaignActionElement> newReferralCampaignActionElementList() {
        return newReferralCampaignActionElementList(new ArrayList<Class<?>>());
    }

    private List<ReferralCampaignActionElement> newReferralCampaignActionElementList(List<Class<?>> fieldsBlacklist) {
        List<ReferralCampaignActionElement> result = new ArrayList<ReferralCampaignActionElement>();
        for (int i = 0; i < 10; i++) {
            result.add(newReferralCampaignActionElement(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public ReferralCampaignActionElement newReferralCampaignActionElement() {
        return newReferralCampaignActionElement(new ArrayList<Class<?>>());
    }

    /**
     * Pairs a random key with one money sum. Reached through newReferralCampaignActionResult, the
     * list is [ReferralCampaignActionResult, ReferralCampaignActionElement], which lacks
     * ReferralMoneySum, so every element gets a value.
     */
    private ReferralCampaignActionElement newReferralCampaignActionElement(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(ReferralCampaignActionElement.class);
        ReferralCampaignActionElement result = new ReferralCampaignActionElement();
        result.setKey(String.valueOf(new Random().nextDouble()));
        if (!fieldsBlacklist.contains(ReferralMoneySum.class)) {
            result.setValue(newReferralMoneySum(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public List<ReferralCampaignActionResult> newReferralCampaignActionResultList() {
        return newReferralCampaignActionResultList(new ArrayList<Class<?>>());
    }

    private List<ReferralCampaignActionResult> newReferralCampaignActionResultList(List<Class<?>> fieldsBlacklist) {
        List<ReferralCampaignActionResult> result = new ArrayList<ReferralCampaignActionResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newReferralCampaignActionResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public ReferralCampaignActionResult newReferralCampaignActionResult() {
        return newReferralCampaignActionResult(new ArrayList<Class<?>>());
    }

    /**
     * Holds ten elements, each with its own money sum. The result itself sets no code or message.
     */
    private ReferralCampaignActionResult newReferralCampaignActionResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(ReferralCampaignActionResult.class);
        ReferralCampaignActionResult result = new ReferralCampaignActionResult();
        if (!fieldsBlacklist.contains(ReferralCampaignActionElement.class)) {
            result.setElements(newReferralCampaignActionElementList(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public List<ReferralDashboardDetailsResult> newReferralDashboardDetailsResultList() {
        return newReferralDashboardDetailsResultList(new ArrayList<Class<?>>());
    }

    private List<ReferralDashboardDetailsResult> newReferralDashboardDetailsResultList(List<Class<?>> fieldsBlacklist) {
        List<ReferralDashboardDetailsResult> result = new ArrayList<ReferralDashboardDetailsResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newReferralDashboardDetailsResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public ReferralDashboardDetailsResult newReferralDashboardDetailsResult() {
        return newReferralDashboardDetailsResult(new ArrayList<Class<?>>());
    }

    /**
     * Attaches ten payment report elements and credits in the default currency. canRedeem is a
     * coin flip unrelated to creditsEarned, so it can be true while the credits are close to zero.
     */
    private ReferralDashboardDetailsResult newReferralDashboardDetailsResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(ReferralDashboardDetailsResult.class);
        ReferralDashboardDetailsResult result = new ReferralDashboardDetailsResult();
        result.setCreditsEarned(new Random().nextDouble());
        result.setCreditsEarnedCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setCanRedeem(new Random().nextBoolean());
        if (!fieldsBlacklist.contains(ReferralPaymentReportElement.class)) {
            result.setPaymentReportLists(newReferralPaymentReportElementList(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public List<ReferralDefaultResult> newReferralDefaultResultList() {
        return newReferralDefaultResultList(new ArrayList<Class<?>>());
    }

    private List<ReferralDefaultResult> newReferralDefaultResultList(List<Class<?>> fieldsBlacklist) {
        List<ReferralDefaultResult> result = new ArrayList<ReferralDefaultResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newReferralDefaultResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public ReferralDefaultResult newReferralDefaultResult() {
        return newReferralDefaultResult(new ArrayList<Class<?>>());
    }

    /**
     * Status is a coin flip, so a single run can yield either outcome, while the message is random
     * text.
     */
    private ReferralDefaultResult newReferralDefaultResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(ReferralDefaultResult.class);
        ReferralDefaultResult result = new ReferralDefaultResult();
        result.setStatus(new Random().nextBoolean());
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<ReferralMoneySum> newReferralMoneySumList() {
        return newReferralMoneySumList(new ArrayList<Class<?>>());
    }

    private List<ReferralMoneySum> newReferralMoneySumList(List<Class<?>> fieldsBlacklist) {
        List<ReferralMoneySum> result = new ArrayList<ReferralMoneySum>();
        for (int i = 0; i < 10; i++) {
            result.add(newReferralMoneySum(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public ReferralMoneySum newReferralMoneySum() {
        return newReferralMoneySum(new ArrayList<Class<?>>());
    }

    /**
     * A leaf builder. It is used on its own and as the value of each campaign action element, and
     * it always uses the default currency.
     */
    private ReferralMoneySum newReferralMoneySum(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(ReferralMoneySum.class);
        ReferralMoneySum result = new ReferralMoneySum();
        result.setAmount(new Random().nextDouble());
        result.setCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        return result;
    }

    public List<ReferralPaymentConfiguration> newReferralPaymentConfigurationList() {
        return newReferralPaymentConfigurationList(new ArrayList<Class<?>>());
    }

    private List<ReferralPaymentConfiguration> newReferralPaymentConfigurationList(List<Class<?>> fieldsBlacklist) {
        List<ReferralPaymentConfiguration> result = new ArrayList<ReferralPaymentConfiguration>();
        for (int i = 0; i < 10; i++) {
            result.add(newReferralPaymentConfiguration(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public ReferralPaymentConfiguration newReferralPaymentConfiguration() {
        return newReferralPaymentConfiguration(new ArrayList<Class<?>>());
    }

    /**
     * The email and provider type are random decimal text, and the id comes from 0 to 999. No
     * nested objects are built.
     */
    private ReferralPaymentConfiguration newReferralPaymentConfiguration(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(ReferralPaymentConfiguration.class);
        ReferralPaymentConfiguration result = new ReferralPaymentConfiguration();
        result.setId(new Random().nextInt(1000));
        result.setEmail(String.valueOf(new Random().nextDouble()));
        result.setPaymentProviderType(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<ReferralPaymentHistoryResult> newReferralPaymentHistoryResultList() {
        return newReferralPaymentHistoryResultList(new ArrayList<Class<?>>());
    }

    private List<ReferralPaymentHistoryResult> newReferralPaymentHistoryResultList(List<Class<?>> fieldsBlacklist) {
        List<ReferralPaymentHistoryResult> result = new ArrayList<ReferralPaymentHistoryResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newReferralPaymentHistoryResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public ReferralPaymentHistoryResult newReferralPaymentHistoryResult() {
        return newReferralPaymentHistoryResult(new ArrayList<Class<?>>());
    }

    /**
     * reservationId is drawn from 0 to 999 independently, so it matches the id of a generated
     * reservation only by chance. The payment date is the current time.
     */
    private ReferralPaymentHistoryResult newReferralPaymentHistoryResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(ReferralPaymentHistoryResult.class);
        ReferralPaymentHistoryResult result = new ReferralPaymentHistoryResult();
        result.setAmount(new Random().nextDouble());
        result.setCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setReservationId(new Random().nextInt(1000));
        result.setAdditionnalInfo(String.valueOf(new Random().nextDouble()));
        result.setPaymentDate(new Date());
        return result;
    }

    public List<ReferralPaymentReportElement> newReferralPaymentReportElementList() {
        return newReferralPaymentReportElementList(new ArrayList<Class<?>>());
    }

    private List<ReferralPaymentReportElement> newReferralPaymentReportElementList(List<Class<?>> fieldsBlacklist) {
        List<ReferralPaymentReportElement> result = new ArrayList<ReferralPaymentReportElement>();
        for (int i = 0; i < 10; i++) {
            result.add(newReferralPaymentReportElement(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public ReferralPaymentReportElement newReferralPaymentReportElement() {
        return newReferralPaymentReportElement(new ArrayList<Class<?>>());
    }

    /**
     * bookingRef is an integer from 0 to 999, and the status is a uniform pick over
     * ReferralPaymentReportStatus. The checkout date is the moment of creation.
     */
    private ReferralPaymentReportElement newReferralPaymentReportElement(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(ReferralPaymentReportElement.class);
        ReferralPaymentReportElement result = new ReferralPaymentReportElement();
        result.setBookingRef(new Random().nextInt(1000));
        result.setCheckOut(new Date());
        result.setAmount(new Random().nextDouble());
        result.setCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        ReferralPaymentReportStatus[] statusChoices = ReferralPaymentReportStatus.values();
        result.setStatus(statusChoices[new Random().nextInt(statusChoices.length)]);
        return result;
    }

    public List<ReferralReportInvitationElement> newReferralReportInvitationElementList() {
        return newReferralReportInvitationElementList(new ArrayList<Class<?>>());
    }

    private List<ReferralReportInvitationElement> newReferralReportInvitationElementList(List<Class<?>> fieldsBlacklist) {
        List<ReferralReportInvitationElement> result = new ArrayList<ReferralReportInvitationElement>();
        for (int i = 0; i < 10; i++) {
            result.add(newReferralReportInvitationElement(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public ReferralReportInvitationElement newReferralReportInvitationElement() {
        return newReferralReportInvitationElement(new ArrayList<Class<?>>());
    }

    /**
     * Source and target are random text. The accepted flag is a coin flip, and the timestamp is
     * the current time.
     */
    private ReferralReportInvitationElement newReferralReportInvitationElement(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(ReferralReportInvitationElement.class);
        ReferralReportInvitationElement result = new ReferralReportInvitationElement();
        result.setInvitationSource(String.valueOf(new Random().nextDouble()));
        result.setInvitationTarget(String.valueOf(new Random().nextDouble()));
        result.setInvitationAccepted(new Random().nextBoolean());
        result.setTimestamp(new Date());
        return result;
    }

    public List<ReferralReportResult> newReferralReportResultList() {
        return newReferralReportResultList(new ArrayList<Class<?>>());
    }

    private List<ReferralReportResult> newReferralReportResultList(List<Class<?>> fieldsBlacklist) {
        List<ReferralReportResult> result = new ArrayList<ReferralReportResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newReferralReportResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public ReferralReportResult newReferralReportResult() {
        return newReferralReportResult(new ArrayList<Class<?>>());
    }

    /**
     * Both invitation lists are built. The second check runs against the same list as the first,
     * because the first call appended only to its own copy. The two lists are unrelated: accepted
     * entries are not drawn from the attempts, and each element's invitationAccepted flag is
     * random in either list.
     */
    private ReferralReportResult newReferralReportResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(ReferralReportResult.class);
        ReferralReportResult result = new ReferralReportResult();
        result.setMoneySpent(new Random().nextDouble());
        result.setMoneyAvailable(new Random().nextDouble());
        result.setCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setCanRedeem(new Random().nextBoolean());
        if (!fieldsBlacklist.contains(ReferralReportInvitationElement.class)) {
            result.setInvitationsAttempts(newReferralReportInvitationElementList(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(ReferralReportInvitationElement.class)) {
            result.setInvitationsAccepteds(newReferralReportInvitationElementList(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public List<RemoveCreditCardsResult> newRemoveCreditCardsResultList() {
        return newRemoveCreditCardsResultList(new ArrayList<Class<?>>());
    }

    private List<RemoveCreditCardsResult> newRemoveCreditCardsResultList(List<Class<?>> fieldsBlacklist) {
        List<RemoveCreditCardsResult> result = new ArrayList<RemoveCreditCardsResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newRemoveCreditCardsResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public RemoveCreditCardsResult newRemoveCreditCardsResult() {
        return newRemoveCreditCardsResult(new ArrayList<Class<?>>());
    }

    /**
     * itemsRemoved comes from 0 to 999 and is not tied to any card list.
     */
    private RemoveCreditCardsResult newRemoveCreditCardsResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(RemoveCreditCardsResult.class);
        RemoveCreditCardsResult result = new RemoveCreditCardsResult();
        result.setItemsRemoved(new Random().nextInt(1000));
        result.setCode(7);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<Reservation> newReservationList() {
        return newReservationList(new ArrayList<Class<?>>());
    }

    private List<Reservation> newReservationList(List<Class<?>> fieldsBlacklist) {
        List<Reservation> result = new ArrayList<Reservation>();
        for (int i = 0; i < 10; i++) {
            result.add(newReservation(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public Reservation newReservation() {
        return newReservation(new ArrayList<Class<?>>());
    }

    /**
     * Carries neither the error fields of the cancelled variant nor the token of the logged one.
     * Reached from newReservationResult, the list is [ReservationResult, Reservation], so user,
     * hotel and both payment fields are built.
     */
    private Reservation newReservation(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(Reservation.class);
        Reservation result = new Reservation();
        if (!fieldsBlacklist.contains(User.class)) {
            result.setUser(newUser(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(Hotel.class)) {
            result.setHotel(newHotel(new ArrayList<>(fieldsBlacklist)));
        }
        result.setBookingDate(new Date());
        result.setCancelAllowed(new Random().nextBoolean());
        result.setCancelStatus(1);
        result.setCancelLevel(new Random().nextBoolean());
        result.setNumberOfAdults(new Random().nextInt(1000));
        result.setNumberOfNights(new Random().nextInt(1000));
        if (!fieldsBlacklist.contains(PaymentType.class)) {
            result.setAcceptedPaymentTypes(newPaymentTypeList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setPrice(new Random().nextDouble());
        result.setSurcharge(new Random().nextDouble());
        result.setCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setPriceAtReservation(new Random().nextDouble());
        result.setCurrencyAtReservation(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setIsPaid(new Random().nextBoolean());
        if (!fieldsBlacklist.contains(PaymentType.class)) {
            result.setPaymentType(newPaymentType(new ArrayList<>(fieldsBlacklist)));
        }
        result.setArrivalDate(new Date());
        result.setCheckInTime(new Random().nextLong());
        result.setDepartureDate(new Date());
        result.setCheckOutTime(new Random().nextLong());
        result.setSmokingPreferences(String.valueOf(new Random().nextDouble()));
        result.setTermsAndConditions(String.valueOf(new Random().nextDouble()));
        result.setValvanexConfirmationNumber(String.valueOf(new Random().nextDouble()));
        result.setDepositAmount(new Random().nextDouble());
        result.setDepositCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setDepositPercentage(new Random().nextDouble());
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<ReservationResult> newReservationResultList() {
        return newReservationResultList(new ArrayList<Class<?>>());
    }

    private List<ReservationResult> newReservationResultList(List<Class<?>> fieldsBlacklist) {
        List<ReservationResult> result = new ArrayList<ReservationResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newReservationResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public ReservationResult newReservationResult() {
        return newReservationResult(new ArrayList<Class<?>>());
    }

    /**
     * With [ReservationResult] on the list, one complete reservation, and therefore one full
     * hotel, is attached.
     */
    private ReservationResult newReservationResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(ReservationResult.class);
        ReservationResult result = new ReservationResult();
        if (!fieldsBlacklist.contains(Reservation.class)) {
            result.setReservation(newReservation(new ArrayList<>(fieldsBlacklist)));
        }
        result.setCode(11);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<Room> newRoomList() {
        return newRoomList(new ArrayList<Class<?>>());
    }

    /**
     * Used by newHotel and by newRoomGroup. Each call yields ten rooms, and with ten offers per
     * room that is 100 offers per call.
     */
    private List<Room> newRoomList(List<Class<?>> fieldsBlacklist) {
        List<Room> result = new ArrayList<Room>();
        for (int i = 0; i < 10; i++) {
            result.add(newRoom(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public Room newRoom() {
        return newRoom(new ArrayList<Class<?>>());
    }

    /**
     * Builds ten amenities, ten pictures and ten offers. The offers find Room on their list, but
     * no builder below them checks for Room, so nothing inside them is cut short.
     */
    private Room newRoom(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(Room.class);
        Room result = new Room();
        result.setName(String.valueOf(new Random().nextDouble()));
        // Type is a raw integer from 0 to 999 rather than a pick from an enum, unlike the card,
        // destination and rate types.
        result.setType(new Random().nextInt(1000));
        result.setSize(new Random().nextDouble());
        result.setDescription(String.valueOf(new Random().nextDouble()));
        result.setPaymentTermsAndConditions(String.valueOf(new Random().nextDouble()));
        result.setNumberOfGuests(new Random().nextInt(1000));
        if (!fieldsBlacklist.contains(Amenity.class)) {
            result.setAmenities(newAmenityList(new ArrayList<>(fieldsBlacklist)));
        }
        List<URL> pictures = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            try {
                pictures.add(new URL("http://www.mock-studio.example"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        result.setPictures(pictures);
        // numberOfAvailableRooms is drawn separately from the offers, so it does not match how
        // many offers or rooms exist.
        result.setNumberOfAvailableRooms(new Random().nextInt(1000));
        if (!fieldsBlacklist.contains(RoomOffer.class)) {
            result.setOffers(newRoomOfferList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<RoomGroup> newRoomGroupList() {
        return newRoomGroupList(new ArrayList<Class<?>>());
    }

    private List<RoomGroup> newRoomGroupList(List<Class<?>> fieldsBlacklist) {
        List<RoomGroup> result = new ArrayList<RoomGroup>();
        for (int i = 0; i < 10; i++) {
            result.add(newRoomGroup(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public RoomGroup newRoomGroup() {
        return newRoomGroup(new ArrayList<Class<?>>());
    }

    /**
     * Each group builds its own ten rooms, one rate and ten extra infos. The group's rate and the
     * rate inside each of its offers are separate RoomRate objects with different random text.
     */
    private RoomGroup newRoomGroup(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(RoomGroup.class);
        RoomGroup result = new RoomGroup();
        result.setName(String.valueOf(new Random().nextDouble()));
        result.setCode(String.valueOf(new Random().nextDouble()));
        // A coin flip per group, so any number of a hotel's ten groups, including none or several,
        // can be preselected.
        result.setIsGroupPreselected(new Random().nextBoolean());
        if (!fieldsBlacklist.contains(Room.class)) {
            result.setRooms(newRoomList(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(RoomRate.class)) {
            result.setRate(newRoomRate(new ArrayList<>(fieldsBlacklist)));
        }
        result.setPrice(new Random().nextDouble());
        result.setCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setCancellationPolicy(String.valueOf(new Random().nextDouble()));
        if (!fieldsBlacklist.contains(ExtraInfo.class)) {
            result.setExtraInfos(newExtraInfoList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<RoomOffer> newRoomOfferList() {
        return newRoomOfferList(new ArrayList<Class<?>>());
    }

    /**
     * Each offer here carries 53 nested objects, so ten offers build 530 nested objects plus the
     * offers themselves.
     */
    private List<RoomOffer> newRoomOfferList(List<Class<?>> fieldsBlacklist) {
        List<RoomOffer> result = new ArrayList<RoomOffer>();
        for (int i = 0; i < 10; i++) {
            result.add(newRoomOffer(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public RoomOffer newRoomOffer() {
        return newRoomOffer(new ArrayList<Class<?>>());
    }

    /**
     * Builds one supplier, ten bed listings each with a guest, one rate, ten surcharges, ten
     * nightly rates, one booked-details object and ten extra infos. That totals 1 + 20 + 1 + 10 +
     * 10 + 1 + 10 = 53 nested objects per offer.
     */
    private RoomOffer newRoomOffer(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(RoomOffer.class);
        RoomOffer result = new RoomOffer();
        if (!fieldsBlacklist.contains(Supplier.class)) {
            result.setSupplier(newSupplier(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(RoomOfferBedListingElement.class)) {
            result.setBedListings(newRoomOfferBedListingElementList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setNumberOfRooms(new Random().nextInt(1000));
        result.setIsBreakfastIncluded(new Random().nextBoolean());
        result.setMealPlan(String.valueOf(new Random().nextDouble()));
        // Preselected rooms, occupancy and max occupancy are each drawn from 0 to 999 on their
        // own. Occupancy can exceed max occupancy, and preselected rooms can exceed numberOfRooms.
        result.setPreselectedRooms(new Random().nextInt(1000));
        result.setOccupancy(new Random().nextInt(1000));
        result.setMaxOccupancy(new Random().nextInt(1000));
        // Price and price at reservation are separate draws, so they almost always differ even
        // though both use the default currency.
        result.setPrice(new Random().nextDouble());
        result.setCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setPriceAtReservation(new Random().nextDouble());
        result.setCurrencyAtReservation(CurrencyManager.getSharedInstance().getDefaultCurrency());
        if (!fieldsBlacklist.contains(RoomRate.class)) {
            result.setRate(newRoomRate(new ArrayList<>(fieldsBlacklist)));
        }
        // chargeableRate and maxNightlyRate are independent of the nightly rates list built below.
        // maxNightlyRate is not the largest of those rates.
        result.setChargeableRate(new Random().nextDouble());
        if (!fieldsBlacklist.contains(RoomOfferSurcharge.class)) {
            result.setSurcharges(newRoomOfferSurchargeList(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(RoomOfferNightlyRate.class)) {
            result.setNightlyRates(newRoomOfferNightlyRateList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setMaxNightlyRate(new Random().nextDouble());
        result.setIsPrepaid(new Random().nextBoolean());
        // The cancel and prepaid flags are independent of the booked details below, so an offer's
        // cancelAllowed can disagree with its booked details' refundable flag.
        result.setCancelAllowed(new Random().nextBoolean());
        result.setTypePolicy(String.valueOf(new Random().nextDouble()));
        result.setPaymentTermsAndConditions(String.valueOf(new Random().nextDouble()));
        result.setCancellationPolicy(String.valueOf(new Random().nextDouble()));
        result.setIsMobileExclusive(new Random().nextBoolean());
        result.setMobileExclusiveDescription(String.valueOf(new Random().nextDouble()));
        if (!fieldsBlacklist.contains(RoomOfferBookedDetails.class)) {
            result.setBookedDetails(newRoomOfferBookedDetails(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(ExtraInfo.class)) {
            result.setExtraInfos(newExtraInfoList(new ArrayList<>(fieldsBlacklist)));
        }
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<RoomOfferBedListingElement> newRoomOfferBedListingElementList() {
        return newRoomOfferBedListingElementList(new ArrayList<Class<?>>());
    }

    private List<RoomOfferBedListingElement> newRoomOfferBedListingElementList(List<Class<?>> fieldsBlacklist) {
        List<RoomOfferBedListingElement> result = new ArrayList<RoomOfferBedListingElement>();
        for (int i = 0; i < 10; i++) {
            result.add(newRoomOfferBedListingElement(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public RoomOfferBedListingElement newRoomOfferBedListingElement() {
        return newRoomOfferBedListingElement(new ArrayList<Class<?>>());
    }

    /**
     * numberOfPersons and bedType are raw integers from 0 to 999, and each listing gets one guest.
     * From a room offer, RoomOfferBedListingGuest is absent from the list, so the guest is always
     * built.
     */
    private RoomOfferBedListingElement newRoomOfferBedListingElement(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(RoomOfferBedListingElement.class);
        RoomOfferBedListingElement result = new RoomOfferBedListingElement();
        result.setNumberOfPersons(new Random().nextInt(1000));
        result.setBedType(new Random().nextInt(1000));
        if (!fieldsBlacklist.contains(RoomOfferBedListingGuest.class)) {
            result.setGuest(newRoomOfferBedListingGuest(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public List<RoomOfferBedListingGuest> newRoomOfferBedListingGuestList() {
        return newRoomOfferBedListingGuestList(new ArrayList<Class<?>>());
    }

    private List<RoomOfferBedListingGuest> newRoomOfferBedListingGuestList(List<Class<?>> fieldsBlacklist) {
        List<RoomOfferBedListingGuest> result = new ArrayList<RoomOfferBedListingGuest>();
        for (int i = 0; i < 10; i++) {
            result.add(newRoomOfferBedListingGuest(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public RoomOfferBedListingGuest newRoomOfferBedListingGuest() {
        return newRoomOfferBedListingGuest(new ArrayList<Class<?>>());
    }

    /**
     * A leaf builder. Title and names are random decimal text.
     */
    private RoomOfferBedListingGuest newRoomOfferBedListingGuest(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(RoomOfferBedListingGuest.class);
        RoomOfferBedListingGuest result = new RoomOfferBedListingGuest();
        result.setTitle(String.valueOf(new Random().nextDouble()));
        result.setFirstName(String.valueOf(new Random().nextDouble()));
        result.setLastName(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<RoomOfferBookedDetails> newRoomOfferBookedDetailsList() {
        return newRoomOfferBookedDetailsList(new ArrayList<Class<?>>());
    }

    private List<RoomOfferBookedDetails> newRoomOfferBookedDetailsList(List<Class<?>> fieldsBlacklist) {
        List<RoomOfferBookedDetails> result = new ArrayList<RoomOfferBookedDetails>();
        for (int i = 0; i < 10; i++) {
            result.add(newRoomOfferBookedDetails(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public RoomOfferBookedDetails newRoomOfferBookedDetails() {
        return newRoomOfferBookedDetails(new ArrayList<Class<?>>());
    }

    /**
     * reservationId is an independent draw from 0 to 999. minutesBeforeCheckInForCancelling is a
     * fraction in [0, 1), and isCancelled and refundable are separate coin flips.
     */
    private RoomOfferBookedDetails newRoomOfferBookedDetails(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(RoomOfferBookedDetails.class);
        RoomOfferBookedDetails result = new RoomOfferBookedDetails();
        result.setReservationId(new Random().nextInt(1000));
        result.setSupplierType(String.valueOf(new Random().nextDouble()));
        result.setItineraryNumber(String.valueOf(new Random().nextDouble()));
        result.setMinutesBeforeCheckInForCancelling(new Random().nextDouble());
        result.setNumberOfAdults(new Random().nextInt(1000));
        result.setIsCancelled(new Random().nextBoolean());
        result.setRefundable(new Random().nextBoolean());
        // Both confirmation numbers are random text and are filled even when isCancelled is false.
        result.setConfirmationNumber(String.valueOf(new Random().nextDouble()));
        result.setCancellationConfirmationNumber(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<RoomOfferNightlyRate> newRoomOfferNightlyRateList() {
        return newRoomOfferNightlyRateList(new ArrayList<Class<?>>());
    }

    private List<RoomOfferNightlyRate> newRoomOfferNightlyRateList(List<Class<?>> fieldsBlacklist) {
        List<RoomOfferNightlyRate> result = new ArrayList<RoomOfferNightlyRate>();
        for (int i = 0; i < 10; i++) {
            result.add(newRoomOfferNightlyRate(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public RoomOfferNightlyRate newRoomOfferNightlyRate() {
        return newRoomOfferNightlyRate(new ArrayList<Class<?>>());
    }

    /**
     * Each nightly rate takes the current time as its date, so a list of ten has ten nearly equal
     * dates rather than successive nights. The rate is a fraction in [0, 1).
     */
    private RoomOfferNightlyRate newRoomOfferNightlyRate(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(RoomOfferNightlyRate.class);
        RoomOfferNightlyRate result = new RoomOfferNightlyRate();
        result.setDate(new Date());
        result.setRate(new Random().nextDouble());
        return result;
    }

    public List<RoomOfferSurcharge> newRoomOfferSurchargeList() {
        return newRoomOfferSurchargeList(new ArrayList<Class<?>>());
    }

    private List<RoomOfferSurcharge> newRoomOfferSurchargeList(List<Class<?>> fieldsBlacklist) {
        List<RoomOfferSurcharge> result = new ArrayList<RoomOfferSurcharge>();
        for (int i = 0; i < 10; i++) {
            result.add(newRoomOfferSurcharge(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public RoomOfferSurcharge newRoomOfferSurcharge() {
        return newRoomOfferSurcharge(new ArrayList<Class<?>>());
    }

    /**
     * Type is a raw integer from 0 to 999, and the amount is a fraction in [0, 1) in the default
     * currency.
     */
    private RoomOfferSurcharge newRoomOfferSurcharge(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(RoomOfferSurcharge.class);
        RoomOfferSurcharge result = new RoomOfferSurcharge();
        result.setType(new Random().nextInt(1000));
        result.setAmount(new Random().nextDouble());
        result.setCurrency(CurrencyManager.getSharedInstance().getDefaultCurrency());
        result.setDescription(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<RoomRate> newRoomRateList() {
        return newRoomRateList(new ArrayList<Class<?>>());
    }

    private List<RoomRate> newRoomRateList(List<Class<?>> fieldsBlacklist) {
        List<RoomRate> result = new ArrayList<RoomRate>();
        for (int i = 0; i < 10; i++) {
            result.add(newRoomRate(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public RoomRate newRoomRate() {
        return newRoomRate(new ArrayList<Class<?>>());
    }

    /**
     * A leaf builder. Key, code and description are three independent random strings.
     */
    private RoomRate newRoomRate(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(RoomRate.class);
        RoomRate result = new RoomRate();
        result.setKey(String.valueOf(new Random().nextDouble()));
        result.setCode(String.valueOf(new Random().nextDouble()));
        result.setDescription(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<Supplier> newSupplierList() {
        return newSupplierList(new ArrayList<Class<?>>());
    }

    private List<Supplier> newSupplierList(List<Class<?>> fieldsBlacklist) {
        List<Supplier> result = new ArrayList<Supplier>();
        for (int i = 0; i < 10; i++) {
            result.add(newSupplier(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public Supplier newSupplier() {
        return newSupplier(new ArrayList<Class<?>>());
    }

    /**
     * Both icon fields receive independent random integers from 0 to 999, and the remaining
     * strings are random decimal text.
     */
    private Supplier newSupplier(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(Supplier.class);
        Supplier result = new Supplier();
        result.setName(String.valueOf(new Random().nextDouble()));
        result.setIconRes(new Random().nextInt(1000));
        result.setLargeIconRes(new Random().nextInt(1000));
        result.setType(String.valueOf(new Random().nextDouble()));
        result.setPhoneNumber(String.valueOf(new Random().nextDouble()));
        result.setTermsAndConditions(String.valueOf(new Random().nextDouble()));
        // Only one URL is created here. If its constructor threw, the stack trace would be printed
        // and termsAndConditionsURL left unset, while the id below is still assigned.
        try {
            result.setTermsAndConditionsURL(new URL("http://www.mock-studio.example"));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<SupplierHotelDetails> newSupplierHotelDetailsList() {
        return newSupplierHotelDetailsList(new ArrayList<Class<?>>());
    }

    private List<SupplierHotelDetails> newSupplierHotelDetailsList(List<Class<?>> fieldsBlacklist) {
        List<SupplierHotelDetails> result = new ArrayList<SupplierHotelDetails>();
        for (int i = 0; i < 10; i++) {
            result.add(newSupplierHotelDetails(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public SupplierHotelDetails newSupplierHotelDetails() {
        return newSupplierHotelDetails(new ArrayList<Class<?>>());
    }

    /**
     * Reached from newHotel, the list is [Hotel, SupplierHotelDetails], so the hotel is skipped.
     * Called directly or through newHotelAvailabilitiesResult, it builds a full hotel whose own
     * supplier-details list is skipped because SupplierHotelDetails is already on the list.
     */
    private SupplierHotelDetails newSupplierHotelDetails(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(SupplierHotelDetails.class);
        SupplierHotelDetails result = new SupplierHotelDetails();
        if (!fieldsBlacklist.contains(Supplier.class)) {
            result.setSupplier(newSupplier(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(Hotel.class)) {
            result.setHotel(newHotel(new ArrayList<>(fieldsBlacklist)));
        }
        // Stars here are drawn separately from the hotel's own numberOfStars, so the two values
        // differ.
        result.setNumberOfStars(new Random().nextDouble());
        if (!fieldsBlacklist.contains(SupplierHotelRate.class)) {
            result.setRate(newSupplierHotelRate(new ArrayList<>(fieldsBlacklist)));
        }
        result.setDescription(String.valueOf(new Random().nextDouble()));
        if (!fieldsBlacklist.contains(SupplierHotelReview.class)) {
            result.setReview(newSupplierHotelReview(new ArrayList<>(fieldsBlacklist)));
        }
        List<URL> pictures = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            try {
                pictures.add(new URL("http://www.mock-studio.example"));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        result.setPictures(pictures);
        result.setNearbyAttractions(String.valueOf(new Random().nextDouble()));
        result.setDrivingDirections(String.valueOf(new Random().nextDouble()));
        result.setPolicy(String.valueOf(new Random().nextDouble()));
        result.setTermsAndConditions(String.valueOf(new Random().nextDouble()));
        result.setPicturesDisclaimer(String.valueOf(new Random().nextDouble()));
        result.setCheckInInstructions(String.valueOf(new Random().nextDouble()));
        result.setRoomRateDisclaimer(String.valueOf(new Random().nextDouble()));
        result.setOccupancyChargesDisclaimer(String.valueOf(new Random().nextDouble()));
        result.setNightlyRateDisclaimer(String.valueOf(new Random().nextDouble()));
        result.setIsMobileExclusive(new Random().nextBoolean());
        result.setMobileExclusiveDescription(String.valueOf(new Random().nextDouble()));
        // The smart-deal and last-minute flags are independent. The last-minute percentage is set
        // whatever the flag holds, and it is a fraction in [0, 1).
        result.setIsSmartDeal(new Random().nextBoolean());
        result.setIsLastMinuteDeal(new Random().nextBoolean());
        result.setLastMinuteDealPercentage(new Random().nextDouble());
        return result;
    }

    public List<SupplierHotelRate> newSupplierHotelRateList() {
        return newSupplierHotelRateList(new ArrayList<Class<?>>());
    }

    private List<SupplierHotelRate> newSupplierHotelRateList(List<Class<?>> fieldsBlacklist) {
        List<SupplierHotelRate> result = new ArrayList<SupplierHotelRate>();
        for (int i = 0; i < 10; i++) {
            result.add(newSupplierHotelRate(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public SupplierHotelRate newSupplierHotelRate() {
        return newSupplierHotelRate(new ArrayList<Class<?>>());
    }

    /**
     * Min and max price are independent draws, so the minimum can exceed the maximum. The rate
     * type is free text.
     */
    private SupplierHotelRate newSupplierHotelRate(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(SupplierHotelRate.class);
        SupplierHotelRate result = new SupplierHotelRate();
        result.setRateType(String.valueOf(new Random().nextDouble()));
        result.setMinPrice(new Random().nextDouble());
        result.setMaxPrice(new Random().nextDouble());
        return result;
    }

    public List<SupplierHotelReview> newSupplierHotelReviewList() {
        return newSupplierHotelReviewList(new ArrayList<Class<?>>());
    }

    private List<SupplierHotelReview> newSupplierHotelReviewList(List<Class<?>> fieldsBlacklist) {
        List<SupplierHotelReview> result = new ArrayList<SupplierHotelReview>();
        for (int i = 0; i < 10; i++) {
            result.add(newSupplierHotelReview(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public SupplierHotelReview newSupplierHotelReview() {
        return newSupplierHotelReview(new ArrayList<Class<?>>());
    }

    /**
     * The review count comes from 0 to 999 and the rating from [0, 1), drawn independently, so a
     * count of zero can still come with a nonzero rating.
     */
    private SupplierHotelReview newSupplierHotelReview(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(SupplierHotelReview.class);
        SupplierHotelReview result = new SupplierHotelReview();
        result.setNumberOfReviews(new Random().nextInt(1000));
        result.setRating(new Random().nextDouble());
        return result;
    }

    public List<SupplierResult> newSupplierResultList() {
        return newSupplierResultList(new ArrayList<Class<?>>());
    }

    private List<SupplierResult> newSupplierResultList(List<Class<?>> fieldsBlacklist) {
        List<SupplierResult> result = new ArrayList<SupplierResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newSupplierResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public SupplierResult newSupplierResult() {
        return newSupplierResult(new ArrayList<Class<?>>());
    }

    /**
     * With [SupplierResult] on the list, one supplier is attached along with its terms URL.
     */
    private SupplierResult newSupplierResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(SupplierResult.class);
        SupplierResult result = new SupplierResult();
        if (!fieldsBlacklist.contains(Supplier.class)) {
            result.setSupplier(newSupplier(new ArrayList<>(fieldsBlacklist)));
        }
        result.setCode(2);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<Transaction> newTransactionList() {
        return newTransactionList(new ArrayList<Class<?>>());
    }

    private List<Transaction> newTransactionList(List<Class<?>> fieldsBlacklist) {
        List<Transaction> result = new ArrayList<Transaction>();
        for (int i = 0; i < 10; i++) {
            result.add(newTransaction(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public Transaction newTransaction() {
        return newTransaction(new ArrayList<Class<?>>());
    }

    /**
     * Only the id is set, as random decimal text. No nested objects are built.
     */
    private Transaction newTransaction(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(Transaction.class);
        Transaction result = new Transaction();
        result.setId(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<TransactionResult> newTransactionResultList() {
        return newTransactionResultList(new ArrayList<Class<?>>());
    }

    private List<TransactionResult> newTransactionResultList(List<Class<?>> fieldsBlacklist) {
        List<TransactionResult> result = new ArrayList<TransactionResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newTransactionResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public TransactionResult newTransactionResult() {
        return newTransactionResult(new ArrayList<Class<?>>());
    }

    /**
     * Wraps one transaction, which is always built because Transaction is not on the list here.
     */
    private TransactionResult newTransactionResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(TransactionResult.class);
        TransactionResult result = new TransactionResult();
        if (!fieldsBlacklist.contains(Transaction.class)) {
            result.setTransaction(newTransaction(new ArrayList<>(fieldsBlacklist)));
        }
        result.setCode(11);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<User> newUserList() {
        return newUserList(new ArrayList<Class<?>>());
    }

    private List<User> newUserList(List<Class<?>> fieldsBlacklist) {
        List<User> result = new ArrayList<User>();
        for (int i = 0; i < 10; i++) {
            result.add(newUser(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public User newUser() {
        return newUser(new ArrayList<Class<?>>());
    }

    /**
     * Every path to this builder in this class passes a list without Address, so every user gets
     * an address. Title, names, email and phone fields are random decimal text.
     */
    private User newUser(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(User.class);
        User result = new User();
        result.setTitle(String.valueOf(new Random().nextDouble()));
        result.setFirstName(String.valueOf(new Random().nextDouble()));
        result.setLastName(String.valueOf(new Random().nextDouble()));
        if (!fieldsBlacklist.contains(Address.class)) {
            result.setAddress(newAddress(new ArrayList<>(fieldsBlacklist)));
        }
        result.setEmail(String.valueOf(new Random().nextDouble()));
        result.setPhoneCode(String.valueOf(new Random().nextDouble()));
        result.setPhoneNumber(String.valueOf(new Random().nextDouble()));
        result.setTwitterName(String.valueOf(new Random().nextDouble()));
        result.setId(new Random().nextInt(1000));
        return result;
    }

    public List<UserResult> newUserResultList() {
        return newUserResultList(new ArrayList<Class<?>>());
    }

    private List<UserResult> newUserResultList(List<Class<?>> fieldsBlacklist) {
        List<UserResult> result = new ArrayList<UserResult>();
        for (int i = 0; i < 10; i++) {
            result.add(newUserResult(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public UserResult newUserResult() {
        return newUserResult(new ArrayList<Class<?>>());
    }

    /**
     * With [UserResult] on the list, the user and its address are always built.
     */
    private UserResult newUserResult(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(UserResult.class);
        UserResult result = new UserResult();
        if (!fieldsBlacklist.contains(User.class)) {
            result.setUser(newUser(new ArrayList<>(fieldsBlacklist)));
        }
        result.setCode(22);
        result.setMessage(String.valueOf(new Random().nextDouble()));
        return result;
    }

    public List<UserReview> newUserReviewList() {
        return newUserReviewList(new ArrayList<Class<?>>());
    }

    private List<UserReview> newUserReviewList(List<Class<?>> fieldsBlacklist) {
        List<UserReview> result = new ArrayList<UserReview>();
        for (int i = 0; i < 10; i++) {
            result.add(newUserReview(new ArrayList<>(fieldsBlacklist)));
        }
        return result;
    }

    public UserReview newUserReview() {
        return newUserReview(new ArrayList<Class<?>>());
    }

    /**
     * Called directly, the list is [UserReview], so it builds a full hotel whose own review list
     * is skipped. Reached from a hotel, Hotel is on the list, so only the user is built.
     */
    private UserReview newUserReview(List<Class<?>> fieldsBlacklist) {
        fieldsBlacklist.add(UserReview.class);
        UserReview result = new UserReview();
        if (!fieldsBlacklist.contains(User.class)) {
            result.setUser(newUser(new ArrayList<>(fieldsBlacklist)));
        }
        if (!fieldsBlacklist.contains(Hotel.class)) {
            result.setHotel(newHotel(new ArrayList<>(fieldsBlacklist)));
        }
        // The creation date is the current time, and the text and reason for stay are random
        // decimal text.
        result.setCreatedOn(new Date());
        result.setText(String.valueOf(new Random().nextDouble()));
        result.setReasonForStay(String.valueOf(new Random().nextDouble()));
        result.setIsRecommended(new Random().nextBoolean());
        // The overall rating and the five category ratings are independent fractions in [0, 1), so
        // the overall rating is not an average of the others.
        result.setRating(new Random().nextDouble());
        result.setCleanRating(new Random().nextDouble());
        result.setFriendlyRating(new Random().nextDouble());
        result.setGoodRating(new Random().nextDouble());
        result.setFoodRating(new Random().nextDouble());
        result.setServiceRating(new Random().nextDouble());
        result.setId(new Random().nextInt(1000));
        return result;
    }
}
