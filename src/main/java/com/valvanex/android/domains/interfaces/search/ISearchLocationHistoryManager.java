/*
 * Contract for a list of Destination entries: add one, remove one by int or all, read one by int,
 * or read or replace the whole list.
 */
package com.valvanex.android.domains.interfaces.search;

import com.valvanex.android.domains.classes.locations.Destination;

import java.util.List;

public interface ISearchLocationHistoryManager {

  void addDestination(Destination destination);

  void removeDestination(int location);

  void removeDestinations();

  Destination getDestination(int location);

  List<Destination> getDestinations();

  void setDestinations(List<Destination> destinations);
}
