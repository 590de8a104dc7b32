/*
 * Reshapes the generic map tree built by the JSON parser superclass into the nested layout used
 * for three kinds of hotel web service responses. parse first runs the superclass parse. It then
 * picks a reshaping routine from the web service method key given to the constructor and returns
 * the same top-level map, now changed in place. Each routine reads the "result" entry, moves
 * values out of the raw maps with remove and puts them into new nested maps, so the raw maps lose
 * the keys that were moved. Search and single-hotel results merge per-supplier data into one entry
 * per supplier id. Availability results are rebuilt room by room through getOrderedRoomsData.
 */
package com.valvanex.android.platforms.webservices.parsers;

import android.util.Log;

import com.zaltarix.libraries.foundation.classes.loggers.LogManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Declares no fields of its own; the method key held by the superclass decides in parse which
 * reshaping, if any, is applied to the parsed tree.
 */
public class HotelJsonParser extends LJsonParser {

    /**
     * The key only triggers reshaping when it equals one of the string literals in the switch of
     * parse; with any other key, parse returns the superclass result unchanged.
     */
    public HotelJsonParser(String wsMethodKey) {
        super(wsMethodKey);
    }


    @SuppressWarnings("unchecked")
    @Override
    public Object parse(InputStream anInput) throws Exception {
        // Start time for the first debug log, which measures only the superclass parse.
        long ms = System.currentTimeMillis();
        // The superclass result is cast to a HashMap, so any other top-level type throws
        // ClassCastException here; every routine below also expects a "result" entry inside it.
        HashMap<String, Object> finalResult = (HashMap<String, Object>) super.parse(anInput);

        LogManager.d("parser took " + (System.currentTimeMillis() - ms) + "ms");
        // The clock is reset so the second log measures only the reshaping below, not the parse
        // above.
        ms = System.currentTimeMillis();

        // There is no default branch, so unlisted keys leave the parsed map untouched; a null key
        // would throw NullPointerException, as a Java switch on a null String does.
        switch (this.getWsMethodKey()) {
            // All eight quick, long and similar search variants, by destination or by location,
            // share one response shape and one reshaping routine.
            case "HOTEL_QUICK_SEARCH_HOTELS_BY_DESTINATION_KEY":
            case "HOTEL_QUICK_SEARCH_HOTELS_BY_LOCATION_KEY":
            case "HOTEL_LONG_SEARCH_HOTELS_BY_DESTINATION_KEY":
            case "HOTEL_LONG_SEARCH_HOTELS_BY_LOCATION_KEY":
            case "HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY":
            case "HOTEL_QUICK_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY":
            case "HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_DESTINATION_KEY":
            case "HOTEL_LONG_SEARCH_SIMILAR_HOTELS_BY_LOCATION_KEY":
                this.parseSearchHotelsResult(finalResult);
                break;

            case "HOTEL_GET_HOTEL_KEY":
                this.parseHotelResult(finalResult);
                break;

            case "HOTEL_GET_HOTEL_AVAILABILITIES_KEY":
                this.parseHotelAvailabilitiesResult(finalResult);
                break;
        }

        LogManager.d("json modification took " + (System.currentTimeMillis() - ms) + "ms");
        // Returns the same map instance the superclass built, with its entries rewritten by the
        // chosen routine.
        return finalResult;
    }

    @SuppressWarnings("unchecked")
    private void parseSearchHotelsResult(HashMap<String, Object> finalResult) {

        // The "result" entry must be a map; its hotels list is pulled out and later replaces it,
        // so anything this method does not move out of rawData is lost.
        HashMap<String, Object> rawData = (HashMap<String, Object>) finalResult.get("result");
        // Logs the whole raw result map at debug level before it is reshaped.
        Log.d("APP", "WL_REQUEST getHotelRESULTS" + rawData);

        // Attach quick search if has one
        if (rawData.containsKey("quickSearch")) {
            // Lifted to the top level beside "result", because "result" is overwritten with the
            // bare hotels list at the end of this method and would otherwise take these values
            // with it.
            finalResult.put("quickSearch", rawData.remove("quickSearch"));
        }

        if (rawData.containsKey("missingOTAs")) {
            finalResult.put("missingOTAs", rawData.remove("missingOTAs"));
        }

        if (rawData.containsKey("numberOfHotels")) {
            finalResult.put("numberOfHotels", rawData.remove("numberOfHotels"));
        }

        // Removed rather than read, so rawData no longer holds the list; this is null when the
        // response has no "hotels" key.
        ArrayList<HashMap<String, Object>> hotelsData = (ArrayList<HashMap<String, Object>>) rawData.remove("hotels");

        // Check if we have any hotel
        if ((hotelsData != null) && !hotelsData.isEmpty()) {

            // Each hotel map is changed in place, so the list object kept at the end holds the
            // reshaped hotels in their original order.
            for (HashMap<String, Object> hotelData : hotelsData) {

                // 1. Format the address data
                HashMap<String, Object> addressData = new HashMap<>();
                // The flat address is removed before the nested map is put back under the same
                // "address" key; for example {address:"1 Main St", cityName:"Paris",
                // latitude:48.8, longitude:2.3} ends as {address:{address:"1 Main St",
                // city:{cityName:"Paris"}, coordinates:{longitude:2.3, latitude:48.8}}}.
                if (hotelData.containsKey("address")) {
                    addressData.put("address", hotelData.remove("address"));
                }
                HashMap<String, Object> cityData = new HashMap<>();
                if (hotelData.containsKey("cityName")) {
                    cityData.put("cityName", hotelData.remove("cityName"));
                }
                if (!cityData.isEmpty()) {
                    addressData.put("city", cityData);
                }
                // Coordinates move only as a pair; a hotel with only one of the two keeps that
                // value flat on the hotel map.
                if (hotelData.containsKey("longitude") && hotelData.containsKey("latitude")) {
                    HashMap<String, Object> gpsCoordinatesData = new HashMap<>();
                    gpsCoordinatesData.put("longitude", hotelData.remove("longitude"));
                    gpsCoordinatesData.put("latitude", hotelData.remove("latitude"));
                    addressData.put("coordinates", gpsCoordinatesData);
                }
                // When none of the address parts exist, no "address" key is written at all.
                if (!addressData.isEmpty()) {
                    hotelData.put("address", addressData);
                }

                // 2. Format the chosen supplier
                if (hotelData.containsKey("chosenSupplier")) {
                    HashMap<String, Object> chosenSupplierData = new HashMap<>();
                    // The bare supplier id is wrapped as {supplierId: id}, so the hotel's
                    // "chosenSupplier" becomes a map.
                    chosenSupplierData.put("supplierId", hotelData.remove("chosenSupplier"));
                    hotelData.put("chosenSupplier", chosenSupplierData);
                }

                // 3. Format the supplier rates data
                HashMap<Integer, HashMap<String, Object>> supplierDetailsData = new HashMap<>();

                // supplierDetailsData collects one entry per supplier id across steps 3 to 5; each
                // entry starts as {supplier:{supplierId:id}} and gains "rate", "review" and
                // "pictures" as the matching raw lists are read.
                if (hotelData.containsKey("supplierRates")) {
                    ArrayList<HashMap<String, Object>> supplierRatesRawData = (ArrayList<HashMap<String, Object>>) hotelData.remove("supplierRates");
                    if ((supplierRatesRawData != null) && !supplierRatesRawData.isEmpty()) {
                        // The lookup uses the raw id object, but the final put casts it to
                        // Integer, so a non-Integer id throws ClassCastException. Two rates for
                        // the same id leave one entry whose "rate" is the later one.
                        for (HashMap<String, Object> supplierRateRawData : supplierRatesRawData) {
                            HashMap<String, Object> supplierDetailData;
                            // We need to get the base object or create the base object in case we have no data about the inner object
                            if (!supplierDetailsData.containsKey(supplierRateRawData.get("supplierId"))) {
                                supplierDetailData = new HashMap<>();
                                HashMap<String, Object> supplierDetailsSupplierData = new HashMap<>();
                                supplierDetailsSupplierData.put("supplierId", supplierRateRawData.get("supplierId"));
                                supplierDetailData.put("supplier", supplierDetailsSupplierData);
                            } else {
                                // The existing entry is reused so that data attached in an earlier
                                // step for the same supplier is kept.
                                supplierDetailData = supplierDetailsData.get(supplierRateRawData.get("supplierId"));
                            }
                            // Insert the new data in the inner object
                            HashMap<String, Object> supplierDetailRateData = new HashMap<>();
                            // Every rate field is copied whether or not it exists, so a missing
                            // field becomes a null value rather than an absent key.
                            supplierDetailRateData.put("minPrice", supplierRateRawData.remove("minPrice"));
                            supplierDetailRateData.put("maxPrice", supplierRateRawData.remove("maxPrice"));
                            supplierDetailRateData.put("rateType", supplierRateRawData.remove("rateType"));
                            supplierDetailRateData.put("mobileExclusive", supplierRateRawData.remove("mobileExclusive"));
                            supplierDetailRateData.put("mobileExclusiveDescription", supplierRateRawData.remove("mobileExclusiveDescription"));
                            supplierDetailRateData.put("lastMinuteDealPercentage", supplierRateRawData.remove("lastMinuteDealPercentage"));
                            supplierDetailRateData.put("isLastMinuteDeal", supplierRateRawData.remove("isLastMinuteDeal"));
                            supplierDetailRateData.put("isSmartDeal", supplierRateRawData.remove("isSmartDeal"));
                            // We add the new data to the base object
                            supplierDetailData.put("rate", supplierDetailRateData);
                            // We add the base object to the supplier details map
                            supplierDetailsData.put((Integer) supplierRateRawData.remove("supplierId"), supplierDetailData);
                        }
                    }
                }

                // 4. Format the supplier reviews data
                if (hotelData.containsKey("supplierReviews")) {
                    // Reviews merge into the same per-supplier entries as the rates; a supplier
                    // that has only a review still gets its own entry.
                    ArrayList<HashMap<String, Object>> supplierReviewsRawData = (ArrayList<HashMap<String, Object>>) hotelData.remove("supplierReviews");
                    if ((supplierReviewsRawData != null) && !supplierReviewsRawData.isEmpty()) {
                        for (HashMap<String, Object> supplierReviewRawData : supplierReviewsRawData) {
                            HashMap<String, Object> supplierDetailData;
                            // We need to get the base object or create the base object in case we have no data about the inner object
                            if (!supplierDetailsData.containsKey(supplierReviewRawData.get("supplierId"))) {
                                supplierDetailData = new HashMap<>();
                                HashMap<String, Object> supplierDetailsSupplierData = new HashMap<>();
                                supplierDetailsSupplierData.put("supplierId", supplierReviewRawData.get("supplierId"));
                                supplierDetailData.put("supplier", supplierDetailsSupplierData);
                            } else {
                                supplierDetailData = supplierDetailsData.get(supplierReviewRawData.get("supplierId"));
                            }
                            // Insert the new data in the inner object
                            HashMap<String, Object> supplierDetailReviewData = new HashMap<>();
                            supplierDetailReviewData.put("numberOfReviews", supplierReviewRawData.remove("numberOfReviews"));
                            // The raw "reviewScore" is renamed to "rating" inside the review map.
                            supplierDetailReviewData.put("rating", supplierReviewRawData.remove("reviewScore"));
                            // We add the new data to the base object
                            supplierDetailData.put("review", supplierDetailReviewData);
                            // We add the base object to the supplier details map
                            supplierDetailsData.put((Integer) supplierReviewRawData.remove("supplierId"), supplierDetailData);
                        }
                    }
                }

                // 5. Format the supplier hotels data
                if (hotelData.containsKey("supplierHotels")) {
                    // Only the "pictures" value of each raw supplier hotel is kept; it is attached
                    // to the supplier's entry created or found by id.
                    ArrayList<HashMap<String, Object>> supplierHotelsRawData = (ArrayList<HashMap<String, Object>>) hotelData.remove("supplierHotels");
                    for (HashMap<String, Object> supplierPicturesData : supplierHotelsRawData) {
                        HashMap<String, Object> supplierDetailData;
                        // We need to get the base object or create the base object in case we have no data about the inner object
                        if (!supplierDetailsData.containsKey(supplierPicturesData.get("supplierId"))) {
                            supplierDetailData = new HashMap<>();
                            HashMap<String, Object> supplierDetailsSupplierData = new HashMap<>();
                            supplierDetailsSupplierData.put("supplierId", supplierPicturesData.get("supplierId"));
                            supplierDetailData.put("supplier", supplierDetailsSupplierData);
                        } else {
                            supplierDetailData = supplierDetailsData.get(supplierPicturesData.get("supplierId"));
                        }
                        // We add the new data to the base object
                        supplierDetailData.put("pictures", supplierPicturesData.remove("pictures"));
                        // We add the base object to the supplier details map
                        supplierDetailsData.put((Integer) supplierPicturesData.remove("supplierId"), supplierDetailData);
                    }
                }

                // 6. Attach supplier details data
                if (!supplierDetailsData.isEmpty()) {
                    // values() is a live view of the HashMap, so the hotel receives a Collection
                    // with no ordering by id. For example, rates for suppliers 3 and 5 plus a
                    // review for 3 give two entries, {supplier:{supplierId:3}, rate, review} and
                    // {supplier:{supplierId:5}, rate}.
                    hotelData.put("supplierDetails", supplierDetailsData.values());
                }

            }

        }

        // "result" now holds the hotels list, or null when the response had no "hotels" key; any
        // keys still left in rawData are dropped with it.
        finalResult.put("result", hotelsData);
    }

    @SuppressWarnings("unchecked")
    private void parseHotelResult(HashMap<String, Object> finalResult) {

        // Here "result" is a single hotel map, which is reshaped in place.
        HashMap<String, Object> hotelData = (HashMap<String, Object>) finalResult.get("result");

        // The address is grouped as {address, city:{city, postalCode}, country:{country},
        // geographicalCoordinates}, and each part is included only when its raw key exists.
        HashMap<String, Object> addressData = new HashMap<>();

        if (hotelData.containsKey("address")) {
            addressData.put("address", hotelData.remove("address"));
        }

        HashMap<String, Object> cityData = new HashMap<>();
        // This response uses the key "city", not the "cityName" used by search results, and the
        // same name is kept inside the city map.
        if (hotelData.containsKey("city")) {
            cityData.put("city", hotelData.remove("city"));
        }

        if (hotelData.containsKey("postalCode")) {
            cityData.put("postalCode", hotelData.remove("postalCode"));
        }

        if (!cityData.isEmpty()) {
            addressData.put("city", cityData);
        }

        HashMap<String, Object> countryData = new HashMap<>();
        if (hotelData.containsKey("country")) {
            // The country value is wrapped as {country: value} so it has the same nested form as
            // the city.
            countryData.put("country", hotelData.remove("country"));
        }
        if (!countryData.isEmpty()) {
            addressData.put("country", countryData);
        }

        // The coordinates object is moved as it is, without being split into latitude and
        // longitude.
        if (hotelData.containsKey("geographicalCoordinates")) {
            addressData.put("geographicalCoordinates", hotelData.remove("geographicalCoordinates"));
        }
        if (!addressData.isEmpty()) {
            hotelData.put("address", addressData);
        }

        // Uses the same per-supplier accumulator as the search results, filled first from review
        // ratings and then from raw supplier details.
        HashMap<Integer, HashMap<String, Object>> supplierDetailsData = new HashMap<>();
        if (hotelData.containsKey("reviewInfo")) {

            // The reviewInfo map is dissolved. Three of its values are lifted onto the hotel, with
            // "numberOfReviews" renamed to "numberOfUserReviews", and any other keys it held are
            // discarded with it.
            HashMap<String, Object> reviewInfoRawData = (HashMap<String, Object>) hotelData.remove("reviewInfo");

            if (reviewInfoRawData.containsKey("totalReviewsRating")) {
                hotelData.put("totalReviewsRating", reviewInfoRawData.remove("totalReviewsRating"));
            }

            if (reviewInfoRawData.containsKey("numberOfReviews")) {
                hotelData.put("numberOfUserReviews", reviewInfoRawData.remove("numberOfReviews"));
            }

            if (reviewInfoRawData.containsKey("userReviews")) {
                hotelData.put("userReviews", reviewInfoRawData.remove("userReviews"));
            }

            if (reviewInfoRawData.containsKey("supplierRatings")) {
                ArrayList<HashMap<String, Object>> supplierRatingsRawData = (ArrayList<HashMap<String, Object>>) reviewInfoRawData.remove("supplierRatings");
                if ((supplierRatingsRawData != null) && !supplierRatingsRawData.isEmpty()) {
                    for (HashMap<String, Object> supplierRatingRawData : supplierRatingsRawData) {
                        HashMap<String, Object> supplierDetailData;
                        // We need to get the base object or create the base object in case we have no data about the inner object
                        if (!supplierDetailsData.containsKey(supplierRatingRawData.get("supplierId"))) {
                            supplierDetailData = new HashMap<>();
                            HashMap<String, Object> supplierDetailsSupplierData = new HashMap<>();
                            supplierDetailsSupplierData.put("supplierId", supplierRatingRawData.get("supplierId"));
                            supplierDetailData.put("supplier", supplierDetailsSupplierData);
                        } else {
                            supplierDetailData = supplierDetailsData.get(supplierRatingRawData.get("supplierId"));
                        }
                        // A rating entry without "supplierRating" still creates a supplier entry
                        // holding only {supplier:{supplierId}}.
                        if (supplierRatingRawData.containsKey("supplierRating")) {
                            HashMap<String, Object> supplierDetailReviewData = new HashMap<>();
                            // Insert the new data in the inner object
                            supplierDetailReviewData.put("supplierRating", supplierRatingRawData.remove("supplierRating"));
                            // We add the new data to the base object
                            supplierDetailData.put("review", supplierDetailReviewData);
                        }
                        // We add the base object to the supplier details map
                        supplierDetailsData.put((Integer) supplierRatingRawData.remove("supplierId"), supplierDetailData);
                    }
                }
            }
        }

        if (hotelData.containsKey("supplierDetails")) {
            // The raw list is removed here and later replaced under the same key by the merged
            // collection of per-supplier maps.
            ArrayList<HashMap<String, Object>> supplierDetailsRawData = (ArrayList<HashMap<String, Object>>) hotelData.remove("supplierDetails");
            if ((supplierDetailsRawData != null) && !supplierDetailsRawData.isEmpty()) {
                for (HashMap<String, Object> supplierDetailRawData : supplierDetailsRawData) {
                    HashMap<String, Object> supplierDetailData;
                    // The id is removed first so that putAll below does not copy it as a top-level
                    // key; it survives only inside the "supplier" map.
                    Object supplierId = supplierDetailRawData.remove("supplierId");
                    // We need to get the base object or create the base object in case we have no data about the inner object
                    if (!supplierDetailsData.containsKey(supplierId)) {
                        supplierDetailData = new HashMap<>();
                        HashMap<String, Object> supplierDetailsSupplierData = new HashMap<>();
                        supplierDetailsSupplierData.put("supplierId", supplierId);
                        supplierDetailData.put("supplier", supplierDetailsSupplierData);
                    } else {
                        supplierDetailData = supplierDetailsData.get(supplierId);
                    }
                    // Insert the new data in the inner object
                    supplierDetailData.putAll(supplierDetailRawData);
                    // We add the base object to the supplier details map
                    supplierDetailsData.put((Integer) supplierId, supplierDetailData);
                }
            }
        }

        if (!supplierDetailsData.isEmpty()) {
            // As in the search results, the hotel receives the HashMap's values view, whose order
            // does not follow the ids.
            hotelData.put("supplierDetails", supplierDetailsData.values());
        }

        // Stores the reshaped hotel map under "result" again, leaving "result" holding a single
        // hotel map.
        finalResult.put("result", hotelData);
    }

    @SuppressWarnings("unchecked")
    private void parseHotelAvailabilitiesResult(HashMap<String, Object> finalResult) {

        // "result" is removed and then rebuilt as a list, so the raw map must exist and be a map
        // for the removes below.
        HashMap<String, Object> rawData = (HashMap<String, Object>) finalResult.remove("result");

        // Read once and copied into the hotel map of every room entry; each is null if the
        // response lacks it.
        Object hotelId = rawData.remove("hotelId");
        Object currency = rawData.remove("currency");

        // Lifted to the top level, since "result" is replaced by the room list at the end.
        if (rawData.containsKey("numberOfViews")) {
            finalResult.put("numberOfViews", rawData.remove("numberOfViews"));
        }

        // The output list stays empty when "availableRoomList" is missing or empty, so "result" is
        // always a list after this method.
        ArrayList<HashMap<String, Object>> availableRoomListData = new ArrayList<>();
        if (rawData.containsKey("availableRoomList")) {
            ArrayList<HashMap<String, Object>> availableRoomListRawData = (ArrayList<HashMap<String, Object>>) rawData.remove("availableRoomList");
            if ((availableRoomListRawData != null) && !availableRoomListRawData.isEmpty()) {
                // Each raw entry becomes a new map holding "supplier", "hotel" and the policy and
                // disclaimer texts; raw keys not named here are dropped.
                for (HashMap<String, Object> availableRoomRawData : availableRoomListRawData) {
                    HashMap<String, Object> availableRoomData = new HashMap<>();

                    // Supplier id and type are grouped into one "supplier" map, which is omitted
                    // when both are absent.
                    HashMap<String, Object> supplierData = new HashMap<>();
                    if (availableRoomRawData.containsKey("supplierId")) {
                        supplierData.put("supplierId", availableRoomRawData.remove("supplierId"));
                    }
                    if (availableRoomRawData.containsKey("supplierType")) {
                        supplierData.put("supplierType", availableRoomRawData.remove("supplierType"));
                    }
                    if (!supplierData.isEmpty()) {
                        availableRoomData.put("supplier", supplierData);
                    }

                    // This map always holds the hotelId and currency keys, even with null values.
                    // The emptiness check further down therefore always passes, every entry gets a
                    // "hotel" key, and every raw entry yields one output entry.
                    HashMap<String, Object> hotelData = new HashMap<>();
                    hotelData.put("hotelId", hotelId);
                    hotelData.put("currency", currency);

                    if (availableRoomRawData.containsKey("availableRooms")) {
                        ArrayList<HashMap<String, Object>> roomsRawData = (ArrayList<HashMap<String, Object>>) availableRoomRawData.remove("availableRooms");
                        // The helper returns null for a null or empty input list, which is why
                        // null is checked before attaching "rooms".
                        ArrayList<HashMap<String, Object>> roomsData = this.getOrderedRoomsData(roomsRawData);
                        if ((roomsData != null) && !roomsData.isEmpty()) {
                            hotelData.put("rooms", roomsData);
                        }
                    }

                    if (availableRoomRawData.containsKey("availableGroups")) {
                        ArrayList<HashMap<String, Object>> roomGroupsRawData = (ArrayList<HashMap<String, Object>>) availableRoomRawData.remove("availableGroups");
                        if ((roomGroupsRawData != null) && !roomGroupsRawData.isEmpty()) {
                            ArrayList<HashMap<String, Object>> roomGroupsData = new ArrayList<>();
                            // Each group keeps only the named keys; a group with none of them is
                            // left out of "roomGroups".
                            for (HashMap<String, Object> roomGroupRawData : roomGroupsRawData) {
                                HashMap<String, Object> roomGroupData = new HashMap<>();
                                if (roomGroupRawData.containsKey("groupName")) {
                                    roomGroupData.put("groupName", roomGroupRawData.remove("groupName"));
                                }
                                if (roomGroupRawData.containsKey("groupRoomCode")) {
                                    roomGroupData.put("groupRoomCode", roomGroupRawData.remove("groupRoomCode"));
                                }
                                if (roomGroupRawData.containsKey("isGroupPreselected")) {
                                    roomGroupData.put("isGroupPreselected", roomGroupRawData.remove("isGroupPreselected"));
                                }
                                if (roomGroupRawData.containsKey("availableRooms")) {
                                    ArrayList<HashMap<String, Object>> roomGroupRoomsRawData = (ArrayList<HashMap<String, Object>>) roomGroupRawData.remove("availableRooms");
                                    // Rooms inside a group are rebuilt by the same helper, so they
                                    // have the same shape as the hotel-level rooms.
                                    ArrayList<HashMap<String, Object>> roomGroupRoomsData = this.getOrderedRoomsData(roomGroupRoomsRawData);
                                    if ((roomGroupRoomsData != null) && !roomGroupRoomsData.isEmpty()) {
                                        roomGroupData.put("rooms", roomGroupRoomsData);
                                    }
                                }
                                if (roomGroupRawData.containsKey("rate")) {
                                    roomGroupData.put("rate", roomGroupRawData.remove("rate"));
                                }
                                if (roomGroupRawData.containsKey("price")) {
                                    roomGroupData.put("price", roomGroupRawData.remove("price"));
                                }
                                // A group's own currency is kept separate from the response-wide
                                // currency already copied into the hotel map.
                                if (roomGroupRawData.containsKey("currency")) {
                                    roomGroupData.put("currency", roomGroupRawData.remove("currency"));
                                }
                                if (roomGroupRawData.containsKey("cancellationPolicy")) {
                                    roomGroupData.put("cancellationPolicy", roomGroupRawData.remove("cancellationPolicy"));
                                }
                                if (roomGroupRawData.containsKey("extraInfo")) {
                                    roomGroupData.put("extraInfo", roomGroupRawData.remove("extraInfo"));
                                }
                                if (!roomGroupData.isEmpty()) {
                                    roomGroupsData.add(roomGroupData);
                                }
                            }
                            if (!roomGroupsData.isEmpty()) {
                                hotelData.put("roomGroups", roomGroupsData);
                            }
                        }
                    }

                    if (!hotelData.isEmpty()) {
                        availableRoomData.put("hotel", hotelData);
                    }

                    // The policy and disclaimer texts sit beside "hotel" in the entry, not inside
                    // it.
                    if (availableRoomRawData.containsKey("hotelPolicy")) {
                        availableRoomData.put("hotelPolicy", availableRoomRawData.remove("hotelPolicy"));
                    }

                    if (availableRoomRawData.containsKey("checkInInstructions")) {
                        availableRoomData.put("checkInInstructions", availableRoomRawData.remove("checkInInstructions"));
                    }

                    if (availableRoomRawData.containsKey("photosDisclaimer")) {
                        availableRoomData.put("photosDisclaimer", availableRoomRawData.remove("photosDisclaimer"));
                    }

                    if (availableRoomRawData.containsKey("nightlyRateDisclaimer")) {
                        availableRoomData.put("nightlyRateDisclaimer", availableRoomRawData.remove("nightlyRateDisclaimer"));
                    }

                    if (availableRoomRawData.containsKey("roomRateDisclaimer")) {
                        availableRoomData.put("roomRateDisclaimer", availableRoomRawData.remove("roomRateDisclaimer"));
                    }

                    if (!availableRoomData.isEmpty()) {
                        availableRoomListData.add(availableRoomData);
                    }

                }
            }
        }
        // "result" is replaced by the rebuilt room list, which may be empty.
        finalResult.put("result", availableRoomListData);
    }

    /**
     * Builds new room maps holding only the named keys moved out of each raw room, and keeps the
     * input order. It returns null for a null or empty input, and otherwise a list that may be
     * shorter than the input, or empty, when rooms carry none of the keys.
     */
    private ArrayList<HashMap<String, Object>> getOrderedRoomsData(ArrayList<HashMap<String, Object>> roomsRawData) {

        // Stays null unless there is at least one raw room; callers test for null before using the
        // result.
        ArrayList<HashMap<String, Object>> roomsData = null;
        if ((roomsRawData != null) && !roomsRawData.isEmpty()) {
            roomsData = new ArrayList<>();
            for (HashMap<String, Object> roomRawData : roomsRawData) {
                HashMap<String, Object> roomData = new HashMap<>();

                if (roomRawData.containsKey("roomName")) {
                    roomData.put("roomName", roomRawData.remove("roomName"));
                }
                if (roomRawData.containsKey("roomTypeId")) {
                    roomData.put("roomTypeId", roomRawData.remove("roomTypeId"));
                }
                if (roomRawData.containsKey("roomSize")) {
                    roomData.put("roomSize", roomRawData.remove("roomSize"));
                }
                if (roomRawData.containsKey("roomDescription")) {
                    roomData.put("roomDescription", roomRawData.remove("roomDescription"));
                }
                if (roomRawData.containsKey("paymentTermsAndConditions")) {
                    roomData.put("paymentTermsAndConditions", roomRawData.remove("paymentTermsAndConditions"));
                }
                if (roomRawData.containsKey("numberOfGuests")) {
                    roomData.put("numberOfGuests", roomRawData.remove("numberOfGuests"));
                }
                if (roomRawData.containsKey("amenities")) {
                    roomData.put("amenities", roomRawData.remove("amenities"));
                }
                if (roomRawData.containsKey("pictures")) {
                    roomData.put("pictures", roomRawData.remove("pictures"));
                }
                // The nested "availableRooms" value is moved as it is and is not rebuilt by this
                // helper.
                if (roomRawData.containsKey("availableRooms")) {
                    roomData.put("availableRooms", roomRawData.remove("availableRooms"));
                }

                if (roomRawData.containsKey("offers")) {
                    // Each offer is rebuilt the same way as a room: only the named keys are moved
                    // into a new map.
                    ArrayList<HashMap<String, Object>> offersRawData = (ArrayList<HashMap<String, Object>>) roomRawData.remove("offers");
                    if ((offersRawData != null) && !offersRawData.isEmpty()) {
                        ArrayList<HashMap<String, Object>> offersData = new ArrayList<>();
                        for (HashMap<String, Object> offerRawData : offersRawData) {
                            HashMap<String, Object> offerData = new HashMap<>();

                            if (offerRawData.containsKey("mealPlan")) {
                                offerData.put("mealPlan", offerRawData.remove("mealPlan"));
                            }
                            if (offerRawData.containsKey("preselectedRooms")) {
                                offerData.put("preselectedRooms", offerRawData.remove("preselectedRooms"));
                            }
                            if (offerRawData.containsKey("offerOccupancy")) {
                                offerData.put("offerOccupancy", offerRawData.remove("offerOccupancy"));
                            }
                            if (offerRawData.containsKey("price")) {
                                offerData.put("price", offerRawData.remove("price"));
                            }
                            // rateCode and rateDescription are grouped under "rate"; for example
                            // {rateCode:"BAR", rateDescription:"Flexible"} becomes
                            // rate:{rateCode:"BAR", rateDescription:"Flexible"}. The outer check
                            // ensures at least one of them exists.
                            if (offerRawData.containsKey("rateCode") || offerRawData.containsKey("rateDescription")) {
                                HashMap<String, Object> rateCodeData = new HashMap<>();
                                if (offerRawData.containsKey("rateCode")) {
                                    rateCodeData.put("rateCode", offerRawData.remove("rateCode"));
                                }
                                if (offerRawData.containsKey("rateDescription")) {
                                    rateCodeData.put("rateDescription", offerRawData.remove("rateDescription"));
                                }
                                if (!rateCodeData.isEmpty()) {
                                    offerData.put("rate", rateCodeData);
                                }
                            }
                            if (offerRawData.containsKey("surcharges")) {
                                offerData.put("surcharges", offerRawData.remove("surcharges"));
                            }
                            if (offerRawData.containsKey("isPrepaid")) {
                                offerData.put("isPrepaid", offerRawData.remove("isPrepaid"));
                            }
                            if (offerRawData.containsKey("roomTypePolicy")) {
                                offerData.put("roomTypePolicy", offerRawData.remove("roomTypePolicy"));
                            }
                            if (offerRawData.containsKey("cancellationPolicy")) {
                                offerData.put("cancellationPolicy", offerRawData.remove("cancellationPolicy"));
                            }
                            if (offerRawData.containsKey("extraInfo")) {
                                offerData.put("extraInfo", offerRawData.remove("extraInfo"));
                            }
                            if (offerRawData.containsKey("mobileExclusive")) {
                                offerData.put("mobileExclusive", offerRawData.remove("mobileExclusive"));
                            }
                            if (offerRawData.containsKey("mobileExclusiveDescription")) {
                                offerData.put("mobileExclusiveDescription", offerRawData.remove("mobileExclusiveDescription"));
                            }
                            // Offers with none of the named keys are dropped, and "offers" is
                            // omitted from the room when every offer was dropped.
                            if (!offerData.isEmpty()) {
                                offersData.add(offerData);
                            }
                        }
                        if (!offersData.isEmpty()) {
                            roomData.put("offers", offersData);
                        }
                    }
                }

                // A room is kept only if at least one named key, or a non-empty offers list, was
                // moved into it.
                if (!roomData.isEmpty()) {
                    roomsData.add(roomData);
                }

            }
        }

        // Returns null for a null or empty input list; otherwise returns a list that may be empty.
        return roomsData;
    }

}
