/*
 * Reshapes booking responses into nested maps after the superclass has parsed the stream. parse
 * casts the parent's result to a map and picks a path by method key. Single-reservation calls
 * restructure the map under "result", while cancellation and list calls restructure each map in a
 * "result" list. Both paths end in parseReservationResult, which mutates a reservation map in
 * place: it moves flat fields into a "user" map and a "hotel" map with address, supplier and
 * room/offer sub-maps. Fields it never moves stay at the reservation's top level.
 */
package com.valvanex.android.platforms.webservices.parsers;

import com.valvanex.android.platforms.webservices.interfaces.WebServiceConst;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class BookingJsonParser extends LJsonParser
{

    /**
     * parse switches on getWsMethodKey. Only the five booking keys lead to restructuring; any
     * other value returns the parsed map unchanged.
     */
    public BookingJsonParser(String wsMethodKey)
    {
        super(wsMethodKey);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object parse(InputStream anInput) throws Exception
    {
        // The parent result must be a HashMap, or this cast throws ClassCastException. This same
        // map is returned at the end after being altered in place.
        HashMap<String, Object> result = (HashMap<String, Object>) super.parse(anInput);

        // A switch on a String compares with equals, so keys match by value. A null key throws
        // NullPointerException here.
        switch (getWsMethodKey())
        {
            // These three calls are handled as one reservation map under "result". A non-map value
            // there throws ClassCastException on the cast below, and a missing value skips
            // restructuring.
            case WebServiceConst.BOOKING_GET_RESERVATION_KEY:
            case WebServiceConst.BOOKING_START_BOOKING_KEY:
            case WebServiceConst.BOOKING_FINALIZE_BOOKING_KEY:

                HashMap<String, Object> resultData = (HashMap<String, Object>) result.get("result");
                if (resultData != null)
                {
                    parseReservationResult(resultData, getWsMethodKey());
                    result.put("result", resultData);
                }
                break;

            // Cancellation shares the list path. parseReservationsResult acts only when "result"
            // is a list, so a cancellation whose "result" is a single map passes through
            // unchanged.
            case WebServiceConst.BOOKING_CANCEL_BOOKING_KEY:
            case WebServiceConst.BOOKING_GET_RESERVATIONS_KEY:

                parseReservationsResult(result, getWsMethodKey());
                break;

            default:

                break;
        }

        return result;
    }

    /**
     * Restructures, in place, every reservation map in the list under "result". A missing,
     * non-list or empty value is left as it is.
     */
    @SuppressWarnings("unchecked")
    private void parseReservationsResult(HashMap<String, Object> finalResult, String wsMethodKey)
    {
        if (finalResult.get("result") instanceof ArrayList<?>)
        {
            ArrayList<HashMap<String, Object>> result = (ArrayList<HashMap<String, Object>>) finalResult.get("result");
            if (result != null && result.size() > 0)
            {
                for (int i = 0; i < result.size(); i++)
                {
                    // Each element must be a HashMap, or this assignment throws
                    // ClassCastException. A null element reaches parseReservationResult, which
                    // skips it.
                    HashMap<String, Object> resultItem = result.get(i);
                    parseReservationResult(resultItem, wsMethodKey);
                    result.set(i, resultItem);
                }
            }
        }
    }

    /**
     * Fields moved with remove disappear from the reservation, while fields read with get also
     * stay at its top level. remove returns null for an absent key, so most nested keys always
     * exist and hold null when the response lacked them.
     */
    @SuppressWarnings("unchecked")
    private void parseReservationResult(HashMap<String, Object> resultData, String wsMethodKey)
    {
        if (resultData != null)
        {
            // Remove the securedToken from the booking object

            resultData.remove("securedToken");

            // Example: {"userId": 7, "hotelId": 3} leaves the reservation with "user": {"userId":
            // 7} and "hotelId" inside "hotel", with neither key left at the top.
            HashMap<String, Object> userData = new HashMap<String, Object>();
            userData.put("userId", resultData.remove("userId"));
            resultData.put("user", userData);

            HashMap<String, Object> hotelData = new HashMap<String, Object>();
            hotelData.put("hotelId", resultData.remove("hotelId"));
            hotelData.put("hotelName", resultData.remove("hotelName"));
            hotelData.put("hotelPhone", resultData.remove("hotelPhone"));
            hotelData.put("hotelStars", resultData.remove("hotelStars"));
            hotelData.put("imageURL", resultData.remove("imageURL"));
            hotelData.put("reviewAlreadyPosted", resultData.remove("reviewAlreadyPosted"));

            // The currency is copied with get, so hotelCurrencyCode or currency also stays at the
            // top level. "hotelCurrencyCode" wins when both keys exist. If neither exists, the
            // hotel map gets no such key.
            if (resultData.containsKey("hotelCurrencyCode"))
            {
                hotelData.put("hotelCurrencyCode", resultData.get("hotelCurrencyCode"));
            }
            else if (resultData.containsKey("currency"))
            {
                hotelData.put("hotelCurrencyCode", resultData.get("currency"));
            }

            HashMap<String, Object> addressData = new HashMap<String, Object>();
            addressData.put("hotelAddress", resultData.remove("hotelAddress"));

            HashMap<String, Object> gpsCoordinatesData = new HashMap<String, Object>();
            // The hotel-prefixed name wins. When both forms are present, only the prefixed one is
            // removed, and the plain longitude or latitude stays on the reservation.
            if (resultData.containsKey("hotelLongitude"))
            {
                gpsCoordinatesData.put("hotelLongitude", resultData.remove("hotelLongitude"));
            }
            else if (resultData.containsKey("longitude"))
            {
                gpsCoordinatesData.put("hotelLongitude", resultData.remove("longitude"));
            }

            if (resultData.containsKey("hotelLatitude"))
            {
                gpsCoordinatesData.put("hotelLatitude", resultData.remove("hotelLatitude"));
            }
            else if (resultData.containsKey("latitude"))
            {
                gpsCoordinatesData.put("hotelLatitude", resultData.remove("latitude"));
            }
            addressData.put("coordinates", gpsCoordinatesData);

            HashMap<String, Object> cityData = new HashMap<String, Object>();
            cityData.put("city", resultData.remove("city"));
            cityData.put("postalCode", resultData.remove("postalCode"));
            addressData.put("city", cityData);

            HashMap<String, Object> countryData = new HashMap<String, Object>();
            countryData.put("country", resultData.remove("country"));
            addressData.put("country", countryData);

            hotelData.put("address", addressData);

            // chosenSupplier is filled with get before the block below removes the same keys.
            // Swapping the two blocks would leave chosenSupplier with null id, type and phone and
            // no terms.
            HashMap<String, Object> chosenSupplierData = new HashMap<String, Object>();
            chosenSupplierData.put("supplierId", resultData.get("supplierId"));
            chosenSupplierData.put("supplierType", resultData.get("supplierType"));
            chosenSupplierData.put("supplierPhone", resultData.get("supplierPhone"));
            if (resultData.containsKey("supplierTermsAndConditions"))
            {
                chosenSupplierData.put("supplierTermsAndConditions", resultData.get("supplierTermsAndConditions"));
            }
            else if (resultData.containsKey("termsAndConditions"))
            {
                chosenSupplierData.put("supplierTermsAndConditions", resultData.get("termsAndConditions"));
            }
            hotelData.put("chosenSupplier", chosenSupplierData);

            // The supplier fields appear a second time, as the single entry of the supplierDetails
            // list. This time they are removed from the reservation.
            ArrayList<HashMap<String, Object>> supplierHotelDetailsData = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> supplierHotelDetailData = new HashMap<String, Object>();
            HashMap<String, Object> supplierData = new HashMap<String, Object>();
            supplierData.put("supplierId", resultData.remove("supplierId"));
            supplierData.put("supplierType", resultData.remove("supplierType"));
            supplierData.put("supplierPhone", resultData.remove("supplierPhone"));
            if (resultData.containsKey("supplierTermsAndConditions"))
            {
                supplierData.put("supplierTermsAndConditions", resultData.remove("supplierTermsAndConditions"));
            }
            else if (resultData.containsKey("termsAndConditions"))
            {
                supplierData.put("supplierTermsAndConditions", resultData.remove("termsAndConditions"));
            }
            supplierHotelDetailData.put("supplier", supplierData);
            supplierHotelDetailData.put("supplierOccupancyChargesDisclaimer", resultData.remove("supplierOccupancyChargesDisclaimer"));
            supplierHotelDetailsData.add(supplierHotelDetailData);
            hotelData.put("supplierDetails", supplierHotelDetailsData);

            // Rooms fetching
            ArrayList<HashMap<String, Object>> rawRoomsData = null;

            // For a cancellation the room fields sit flat on the reservation, so they are gathered
            // into a one-room list that the loop below treats like any other. lastName and
            // firstName then become that room's bedListings guest.
            if (wsMethodKey.equals(WebServiceConst.BOOKING_CANCEL_BOOKING_KEY))
            {
                HashMap<String, Object> rawRoomData = new HashMap<String, Object>();
                rawRoomData.put("roomDescription", resultData.remove("roomDescription"));
                rawRoomData.put("numberOfGuests", resultData.remove("numberOfGuests"));
                rawRoomData.put("lastName", resultData.remove("lastName"));
                rawRoomData.put("firstName", resultData.remove("firstName"));
                rawRoomData.put("cancellationPolicy", resultData.remove("cancellationPolicy"));
                rawRoomData.put("itineraryNumber", resultData.remove("itineraryNumber"));
                rawRoomData.put("confirmationNumber", resultData.remove("confirmationNumber"));
                rawRoomData.put("cancellationConfirmationNumber", resultData.remove("cancellationConfirmationNumber"));
                rawRoomData.put("isCancelled", resultData.remove("isCancelled"));
                rawRoomsData = new ArrayList<HashMap<String, Object>>();
                rawRoomsData.add(rawRoomData);
            }
            else if (resultData.containsKey("roomData"))
            {
                // Otherwise the first of roomData, rooms and roomReservations that is present is
                // taken, and any later ones stay untouched. Its value must be an ArrayList, or
                // this cast throws ClassCastException.
                rawRoomsData = (ArrayList<HashMap<String, Object>>) resultData.remove("roomData");
            }
            else if (resultData.containsKey("rooms"))
            {
                rawRoomsData = (ArrayList<HashMap<String, Object>>) resultData.remove("rooms");
            }
            else if (resultData.containsKey("roomReservations"))
            {
                rawRoomsData = (ArrayList<HashMap<String, Object>>) resultData.remove("roomReservations");
            }

            // A null or empty room list adds no "rooms" key to the hotel map.
            if (rawRoomsData != null && !rawRoomsData.isEmpty())
            {
                ArrayList<HashMap<String, Object>> roomsData = new ArrayList<HashMap<String, Object>>();
                for (HashMap<String, Object> rawRoomData : rawRoomsData)
                {
                    // Each raw room yields one room map whose offers list has exactly one element.
                    HashMap<String, Object> roomData = new HashMap<String, Object>();
                    roomData.put("roomName", rawRoomData.remove("roomName"));
                    roomData.put("roomDescription", rawRoomData.remove("roomDescription"));
                    roomData.put("roomTypeCode", rawRoomData.remove("roomTypeCode"));
                    roomData.put("roomTypeId", rawRoomData.remove("roomTypeId"));
                    // numberOfRooms is read with get here and removed only when the offer is
                    // built, so both the room and its offer carry it. Removing it here would leave
                    // the offer's copy null.
                    roomData.put("numberOfRooms", rawRoomData.get("numberOfRooms"));
                    roomData.put("numberOfGuests", rawRoomData.remove("numberOfGuests"));

                    // Offers fetching
                    ArrayList<HashMap<String, Object>> offersData = new ArrayList<HashMap<String, Object>>();
                    HashMap<String, Object> offerData = new HashMap<String, Object>();

                    offerData.put("breakfastIncluded", rawRoomData.remove("breakfastIncluded"));
                    offerData.put("mealPlan", rawRoomData.remove("mealPlan"));
                    offerData.put("numberOfRooms", rawRoomData.remove("numberOfRooms"));
                    offerData.put("preselectedRooms", rawRoomData.remove("preselectedRooms"));
                    offerData.put("offerOccupancy", rawRoomData.remove("offerOccupancy"));
                    offerData.put("maxOccupancy", rawRoomData.remove("maxOccupancy"));

                    // A room's own price wins. Otherwise the reservation-level price is copied
                    // with get rather than removed, so every room without its own price falls back
                    // to it. Example: rooms [{price: 80}, {}] with a top-level price of 150 give
                    // offers priced 80 and 150.
                    if (rawRoomData.containsKey("price"))
                    {
                        offerData.put("price", rawRoomData.remove("price"));
                    }
                    else if (resultData.containsKey("price"))
                    {
                        offerData.put("price", resultData.get("price"));
                    }

                    // currencyCode follows the same rule: the room's own value first, then the
                    // reservation's value, which is left in place for the next room.
                    if (rawRoomData.containsKey("currencyCode"))
                    {
                        offerData.put("currencyCode", rawRoomData.remove("currencyCode"));
                    }
                    else if (resultData.containsKey("currencyCode"))
                    {
                        offerData.put("currencyCode", resultData.get("currencyCode"));
                    }

                    offerData.put("priceInRequestedCurrency", rawRoomData.remove("priceInRequestedCurrency"));
                    offerData.put("chargeableRate", rawRoomData.remove("chargeableRate"));
                    offerData.put("maxNightlyRate", rawRoomData.remove("maxNightlyRate"));
                    offerData.put("isPrepaid", rawRoomData.remove("isPrepaid"));
                    offerData.put("cancelAllowed", rawRoomData.remove("cancelAllowed"));
                    offerData.put("cancellationPolicy", rawRoomData.remove("cancellationPolicy"));
                    offerData.put("mobileExclusive", rawRoomData.remove("mobileExclusive"));
                    offerData.put("mobileExclusiveDescription", rawRoomData.remove("mobileExclusiveDescription"));

                    HashMap<String, Object> offerSupplierData = new HashMap<String, Object>();
                    offerSupplierData.put("supplierType", rawRoomData.remove("supplierType"));
                    offerData.put("supplier", offerSupplierData);

                    HashMap<String, Object> rateData = new HashMap<String, Object>();
                    rateData.put("rateKey", rawRoomData.remove("rateKey"));
                    rateData.put("rateCode", rawRoomData.remove("rateCode"));
                    rateData.put("rateDescription", rawRoomData.remove("rateDescription"));
                    offerData.put("rate", rateData);

                    // roomsDetails is renamed to bedListings. Without it, reservation lookups and
                    // cancellations get one guest entry built from the room's names. Other calls
                    // then get no bedListings key.
                    if (rawRoomData.containsKey("roomsDetails"))
                    {
                        offerData.put("bedListings", rawRoomData.remove("roomsDetails"));
                    }
                    else if (WebServiceConst.BOOKING_GET_RESERVATIONS_KEY.equals(wsMethodKey) || WebServiceConst.BOOKING_GET_RESERVATION_KEY.equals(wsMethodKey) || WebServiceConst.BOOKING_CANCEL_BOOKING_KEY.equals(wsMethodKey))
                    {
                        // Exactly one guest entry is built per room, whatever numberOfGuests
                        // holds.
                        ArrayList<HashMap<String, Object>> bedListingData = new ArrayList<HashMap<String, Object>>();
                        HashMap<String, Object> bedListingElementData = new HashMap<String, Object>();
                        HashMap<String, Object> bedListingElementGuestData = new HashMap<String, Object>();
                        bedListingElementGuestData.put("lastName", rawRoomData.remove("lastName"));
                        bedListingElementGuestData.put("firstName", rawRoomData.remove("firstName"));
                        bedListingElementData.put("guest", bedListingElementGuestData);
                        bedListingData.add(bedListingElementData);
                        offerData.put("bedListings", bedListingData);
                    }

                    HashMap<String, Object> bookedDetailsData = new HashMap<String, Object>();

                    // When falling back, the reservation's own id is read with get, so
                    // reservationId also stays at the top level.
                    if (rawRoomData.containsKey("roomReservationId"))
                    {
                        bookedDetailsData.put("reservationId", rawRoomData.remove("roomReservationId"));
                    }
                    else
                    {
                        bookedDetailsData.put("reservationId", resultData.get("reservationId"));
                    }

                    bookedDetailsData.put("itineraryNumber", rawRoomData.remove("itineraryNumber"));
                    bookedDetailsData.put("minutesBeforeCheckInForCancelling", rawRoomData.remove("minutesBeforeCheckInForCancelling"));
                    bookedDetailsData.put("refundable", rawRoomData.remove("refundable"));
                    bookedDetailsData.put("confirmationNumber", rawRoomData.remove("confirmationNumber"));
                    bookedDetailsData.put("numberOfAdults", rawRoomData.remove("numberOfAdults"));
                    bookedDetailsData.put("cancellationConfirmationNumber", rawRoomData.remove("cancellationConfirmationNumber"));
                    bookedDetailsData.put("isCancelled", rawRoomData.remove("isCancelled"));
                    offerData.put("bookedDetails", bookedDetailsData);
                    offerData.put("surcharges", rawRoomData.remove("surcharges"));
                    offerData.put("nightlyRates", rawRoomData.remove("nightlyRates"));
                    // The raw key extraInfo is stored under the plural name extraInfos.
                    offerData.put("extraInfos", rawRoomData.remove("extraInfo"));

                    offersData.add(offerData);

                    roomData.put("offers", offersData);

                    roomsData.add(roomData);
                }
                hotelData.put("rooms", roomsData);
            }

            // The hotel map is attached last. Keys that are never removed, such as reservationId,
            // price and currencyCode, remain beside "user" and "hotel".
            resultData.put("hotel", hotelData);
        }
    }
}
