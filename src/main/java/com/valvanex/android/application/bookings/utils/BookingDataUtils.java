/*
 * Builds the request object that starts a booking from the hotel search criteria, the chosen hotel
 * and the supplier picked for it. The single static method copies user, hotel, supplier, guest
 * count, currency and dates, then scans that supplier's hotel details for preselected offers and
 * turns each one into a room entry with its rate, price, policies, surcharges and extra infos. A
 * hotel listed with individual rooms contributes every preselected offer it has, while a hotel
 * listed with room groups contributes at most the first preselected group. The result is null when
 * any argument is null.
 */
package com.valvanex.android.application.bookings.utils;

import com.zaltarix.libraries.foundation.classes.dependencies.DependencyInjectorHelper;
import com.valvanex.android.domains.classes.common.ExtraInfo;
import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.data.BookingRoomSurchargeData;
import com.valvanex.android.domains.classes.data.StartBookingData;
import com.valvanex.android.domains.classes.data.StartBookingRoomData;
import com.valvanex.android.domains.classes.hotels.Hotel;
import com.valvanex.android.domains.classes.hotels.Room;
import com.valvanex.android.domains.classes.hotels.RoomGroup;
import com.valvanex.android.domains.classes.hotels.RoomOffer;
import com.valvanex.android.domains.classes.hotels.RoomOfferSurcharge;
import com.valvanex.android.domains.classes.hotels.RoomRate;
import com.valvanex.android.domains.classes.hotels.SupplierHotelDetails;
import com.valvanex.android.domains.classes.suppliers.Supplier;
import com.valvanex.android.domains.interfaces.users.IUserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state; the only method is static and builds a new object on each call.
 */
public class BookingDataUtils {

    // __________________________________ Public methods

    public static StartBookingData getStartBookingData(SearchHotelsCriteria searchHotelsCriteria, Hotel hotelSelected, Supplier bestAvailableSupplier) {
        // Stays null unless all three arguments are present, so callers must be ready for a null
        // result.
        StartBookingData startBookingData = null;
        
        if(searchHotelsCriteria != null && hotelSelected != null && bestAvailableSupplier != null){
            
            startBookingData = new StartBookingData();
            // The user manager comes from the dependency injector; the secured token and user id
            // are copied only when a user is connected, and otherwise both stay unset.
            IUserManager userManager = DependencyInjectorHelper.inject(IUserManager.class);
            if(userManager.getConnectedUser() != null){
                startBookingData.setSecuredToken(userManager.getConnectedUser().getSecuredToken());
                startBookingData.setUserId(userManager.getConnectedUser().getId());
            }
            startBookingData.setHotelId(hotelSelected.getId());
            startBookingData.setSupplierId(bestAvailableSupplier.getId());
            // The guest count is the number of persons in the search's room occupancy, not a sum
            // over the rooms chosen below.
            startBookingData.setNumberOfGuests(searchHotelsCriteria.getRoomOccupancy().getNumberOfPersons());
            startBookingData.setCurrency(hotelSelected.getCurrency());
            startBookingData.setArrivalDate(searchHotelsCriteria.getArrivalDate());
            startBookingData.setDepartureDate(searchHotelsCriteria.getDepartureDate());
            
            // Starts with an empty list, so when no offer or group is preselected the result
            // carries an empty room list rather than none.
            startBookingData.setStartBookingRoomDatas(new ArrayList<StartBookingRoomData>());
            // The flag ends the supplier loop and the room group loop once a match is taken; the
            // room and offer loops below do not check it, so every preselected offer of the
            // matching hotel is collected.
            boolean roomPreselectedFound = false;
            for(int i = 0; i < hotelSelected.getSupplierDetails().size() && !roomPreselectedFound; i++){
                SupplierHotelDetails supplierHotelDetail = hotelSelected.getSupplierDetail(i);
                // Only the detail whose supplier equals the chosen supplier is used, and a detail
                // without a hotel is skipped even when the supplier matches.
                if(supplierHotelDetail.getSupplier().equals(bestAvailableSupplier) && supplierHotelDetail.getHotel() != null){
                    
                    // Hotel with rooms
                    if(supplierHotelDetail.getHotel().getRooms() != null && !supplierHotelDetail.getHotel().getRooms().isEmpty()){
                        // Rooms take priority: the room group branch runs only when this list is
                        // null or empty.
                        for(Room roomAvailable: supplierHotelDetail.getHotel().getRooms()){
                            if(roomAvailable.getOffers() != null && !roomAvailable.getOffers().isEmpty()){
                                for(RoomOffer offerOfRoomAvailable: roomAvailable.getOffers()){
                                    // Only offers with a positive preselected count become
                                    // entries; for example, offers with counts 2 and 0 give a
                                    // single entry whose number of rooms is 2.
                                    if(offerOfRoomAvailable.getPreselectedRooms() > 0){
                                        StartBookingRoomData startBookingRoomData = new StartBookingRoomData();
                                        startBookingRoomData.setRoomTypeCode(roomAvailable.getType());
                                        startBookingRoomData.setRoomName(roomAvailable.getName());
                                        // The rate code prefers the rate's code and falls back to
                                        // its key when the code is null or empty; for example,
                                        // code "" and key "K1" give "K1". When both are empty the
                                        // rate code stays unset, and an empty description is not
                                        // copied.
                                        if(offerOfRoomAvailable.getRate() != null){
                                            if(offerOfRoomAvailable.getRate().getCode() != null && !offerOfRoomAvailable.getRate().getCode().isEmpty()){
                                                startBookingRoomData.setRateCode(offerOfRoomAvailable.getRate().getCode());
                                            }
                                            else if(offerOfRoomAvailable.getRate().getKey() != null && !offerOfRoomAvailable.getRate().getKey().isEmpty()){
                                                startBookingRoomData.setRateCode(offerOfRoomAvailable.getRate().getKey());
                                            }
                                            if(offerOfRoomAvailable.getRate().getDescription() != null && !offerOfRoomAvailable.getRate().getDescription().isEmpty()){
                                                startBookingRoomData.setRateDescription(offerOfRoomAvailable.getRate().getDescription());
                                            }
                                        }
                                        startBookingRoomData.setPrice(offerOfRoomAvailable.getPrice());
                                        startBookingRoomData.setIsPrepaid(offerOfRoomAvailable.getIsPrepaid());
                                        // Both the number of rooms and the preselected count take
                                        // the offer's preselected count.
                                        startBookingRoomData.setNumberOfRooms(offerOfRoomAvailable.getPreselectedRooms());
                                        startBookingRoomData.setMaxOccupancy(roomAvailable.getNumberOfGuests());
                                        startBookingRoomData.setOfferOccupancy(offerOfRoomAvailable.getOccupancy());
                                        startBookingRoomData.setPreselectedRooms(offerOfRoomAvailable.getPreselectedRooms());
                                        startBookingRoomData.setCancellationPolicy(offerOfRoomAvailable.getCancellationPolicy());
                                        startBookingRoomData.setMealPlan(offerOfRoomAvailable.getMealPlan());
                                        // Each offer surcharge is copied field by field into a
                                        // booking surcharge; an offer with no surcharges leaves
                                        // the entry's surcharges unset rather than empty.
                                        if(offerOfRoomAvailable.getSurcharges() != null && !offerOfRoomAvailable.getSurcharges().isEmpty()){
                                            List<BookingRoomSurchargeData> bookingRoomSurchargeDatas = new ArrayList<BookingRoomSurchargeData>();
                                            for(RoomOfferSurcharge roomOfferSurcharge: offerOfRoomAvailable.getSurcharges()){
                                                BookingRoomSurchargeData bookingRoomSurchargeData = new BookingRoomSurchargeData();
                                                bookingRoomSurchargeData.setAmount(roomOfferSurcharge.getAmount());
                                                bookingRoomSurchargeData.setCurrency(roomOfferSurcharge.getCurrency());
                                                bookingRoomSurchargeData.setSurchargeDescription(roomOfferSurcharge.getDescription());
                                                bookingRoomSurchargeDatas.add(bookingRoomSurchargeData);
                                            }
                                            startBookingRoomData.setSurcharges(bookingRoomSurchargeDatas);
                                        }
                                        startBookingRoomData.setExtraInfos(offerOfRoomAvailable.getExtraInfos());
                                        startBookingRoomData.setMobileRates(offerOfRoomAvailable.getIsMobileExclusive());
                                        startBookingData.addStartBookingRoomData(startBookingRoomData);
                                        // Setting the flag here stops only the outer supplier
                                        // loop, after all rooms of this hotel have been scanned.
                                        roomPreselectedFound = true;
                                    }
                                }
                            }
                        }
                    }
                    // Hotel with room groups
                    else if(supplierHotelDetail.getHotel().getRoomGroups() != null && !supplierHotelDetail.getHotel().getRoomGroups().isEmpty()){
                        // Group mode stops at the first group that is preselected and has rooms,
                        // so at most one group entry is added.
                        for(int roomGroupNumber = 0; roomGroupNumber< supplierHotelDetail.getHotel().getRoomGroups().size() && !roomPreselectedFound; roomGroupNumber++){
                            RoomGroup roomGroup = supplierHotelDetail.getHotel().getRoomGroup(roomGroupNumber);
                            // Boolean.TRUE.equals treats a null preselected flag as not
                            // preselected.
                            if(Boolean.TRUE.equals(roomGroup.getIsGroupPreselected()) && roomGroup.getRooms() != null && !roomGroup.getRooms().isEmpty()){

                                // The group's first room and that room's first offer serve as the
                                // source for occupancy, prepaid state, policies, meal plan and
                                // surcharges.
                                if(roomGroup.getRoom(0) != null && roomGroup.getRoom(0).getOffer(0) != null){
                                    RoomOffer offerOfRoomAvailable = roomGroup.getRoom(0).getOffer(0);
                                    StartBookingRoomData startBookingRoomData = new StartBookingRoomData();
                                    // Group entries carry -1 as the room type code instead of a
                                    // room's type.
                                    startBookingRoomData.setRoomTypeCode(-1);
                                    startBookingRoomData.setRoomName(roomGroup.getName());
                                    // The group's own rate wins; the offer's rate is used only
                                    // when the group has none, and the same code, key and
                                    // description rules as above apply.
                                    RoomRate roomRate = roomGroup.getRate();
                                    if(roomRate == null) {
                                        roomRate = offerOfRoomAvailable.getRate();
                                    }

                                    if(roomRate != null){
                                        if(roomRate.getCode() != null && !roomRate.getCode().isEmpty()){
                                            startBookingRoomData.setRateCode(roomRate.getCode());
                                        }
                                        else if(roomRate.getKey() != null && !roomRate.getKey().isEmpty()){
                                            startBookingRoomData.setRateCode(roomRate.getKey());
                                        }
                                        if(roomRate.getDescription() != null && !roomRate.getDescription().isEmpty()){
                                            startBookingRoomData.setRateDescription(roomRate.getDescription());
                                        }
                                    }

                                    // A group is always booked as one room, priced with the
                                    // group's price rather than the offer's.
                                    startBookingRoomData.setNumberOfRooms(1);
                                    startBookingRoomData.setMaxOccupancy(roomGroup.getRoom(0).getNumberOfGuests());
                                    startBookingRoomData.setOfferOccupancy(offerOfRoomAvailable.getOccupancy());
                                    startBookingRoomData.setPreselectedRooms(offerOfRoomAvailable.getPreselectedRooms());
                                    startBookingRoomData.setPrice(roomGroup.getPrice());
                                    startBookingRoomData.setIsPrepaid(offerOfRoomAvailable.getIsPrepaid());
                                    startBookingRoomData.setCancellationPolicy(offerOfRoomAvailable.getCancellationPolicy());
                                    startBookingRoomData.setMealPlan(offerOfRoomAvailable.getMealPlan());
                                    if(offerOfRoomAvailable.getSurcharges() != null && !offerOfRoomAvailable.getSurcharges().isEmpty()){
                                        List<BookingRoomSurchargeData> bookingRoomSurchargeDatas = new ArrayList<BookingRoomSurchargeData>();
                                        for(RoomOfferSurcharge roomOfferSurcharge: offerOfRoomAvailable.getSurcharges()){
                                            BookingRoomSurchargeData bookingRoomSurchargeData = new BookingRoomSurchargeData();
                                            bookingRoomSurchargeData.setAmount(roomOfferSurcharge.getAmount());
                                            bookingRoomSurchargeData.setCurrency(roomOfferSurcharge.getCurrency());
                                            bookingRoomSurchargeData.setSurchargeDescription(roomOfferSurcharge.getDescription());
                                            bookingRoomSurchargeDatas.add(bookingRoomSurchargeData);
                                        }
                                        startBookingRoomData.setSurcharges(bookingRoomSurchargeDatas);
                                    }
                                    //Check in the extra infos if the actualSupplierRoomId has been set. Otherwise set it to the room group code.
                                    boolean hasAdditionnalExtraInfo = false;
                                    // The group's extra infos are used when non-empty; otherwise
                                    // the first offer's list is taken.
                                    List<ExtraInfo> extraInfos = roomGroup.getExtraInfos();
                                    if(extraInfos == null || extraInfos.isEmpty()) {
                                      extraInfos = offerOfRoomAvailable.getExtraInfos();
                                    }
                                    // Scans for an existing "actualSupplierRoomId" entry and stops
                                    // at the first match.
                                    if(extraInfos != null && !extraInfos.isEmpty()) {
                                        for(ExtraInfo extraInfo : extraInfos) {
                                            if("actualSupplierRoomId".equals(extraInfo.getKey())) {
                                                hasAdditionnalExtraInfo = true;
                                                break;
                                            }
                                        }
                                    }
                                    // When the chosen list is null no entry can be appended, so
                                    // null is passed on; otherwise the group code is added as a
                                    // new entry to whichever list was chosen.
                                    if(!hasAdditionnalExtraInfo && extraInfos != null) {
                                        ExtraInfo newExtraInfo = new ExtraInfo();
                                        newExtraInfo.setKey("actualSupplierRoomId");
                                        newExtraInfo.setValue(roomGroup.getCode());
                                        extraInfos.add(newExtraInfo);
                                    }
                                    startBookingRoomData.setExtraInfos(extraInfos);
                                    startBookingRoomData.setMobileRates(offerOfRoomAvailable.getIsMobileExclusive());
                                    startBookingData.addStartBookingRoomData(startBookingRoomData);
                                }
                                // The flag is set even when the first room or offer is missing, so
                                // that case ends the search with no entry added.
                                roomPreselectedFound = true;
                            }
                        }
                    }
                }
            }
        }
        return startBookingData;
    }


}
