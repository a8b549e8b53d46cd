/*
 * Orders FerryInfo objects by comparing their relationship values with compareTo; a null first
 * argument returns 1, and a non-null first against a null second returns -1, so nulls move to the
 * end.
 */
package com.seldevex.care.module.ferry;

import com.seldevex.care.module.ferry.model.FerryInfo;

import java.util.Comparator;

public final class FerryItemComparator
  implements Comparator
{

  final FerrySearchListActivity activity;

  public FerryItemComparator(FerrySearchListActivity ferrysearchlistactivity)
  {
    activity = ferrysearchlistactivity;
  }

  @Override
  public final int compare(Object obj, Object obj1)
  {
    FerryInfo ferryinfo = (FerryInfo)obj;
    FerryInfo ferryinfo1 = (FerryInfo)obj1;
    return ferryinfo != null ? ferryinfo1 == null ? -1 : ferryinfo.getRelationship().compareTo(ferryinfo1.getRelationship()) : 1;
  }
}
