/*
 * Contract for a list of hotel search criteria: add one, remove one by an int argument or remove
 * all, read or replace the whole list, and read a Destination list.
 */
package com.valvanex.android.domains.interfaces.search;

import com.valvanex.android.domains.classes.criteria.SearchHotelsCriteria;
import com.valvanex.android.domains.classes.locations.Destination;

import java.util.List;

public interface ISearchHotelsHistoryManager {

  void addCriterion(SearchHotelsCriteria criterion);

  void removeCriterion(int location);

  void removeCriteria();

  List<SearchHotelsCriteria> getCriteria();

  void setCriteria(List<SearchHotelsCriteria> criteria);

  List<Destination> getCriteriaLocations();
}
