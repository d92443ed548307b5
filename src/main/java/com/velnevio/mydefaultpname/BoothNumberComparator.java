package com.velnevio.mydefaultpname;

import com.velnevio.mydefaultpname.dataset.BoothData;

import java.util.Comparator;

/**
 * Orders booths by booth number, numerically when both numbers parse as integers.
 */
public final class BoothNumberComparator implements Comparator {

  final BoothSearchActivity activity;

  public BoothNumberComparator(BoothSearchActivity activity_) {
    activity = activity_;
  }

  @Override
  public final int compare(Object object1, Object object2) {
    return compareBoothNumbers((BoothData) object1, (BoothData) object2);
  }

  private static int compareBoothNumbers(BoothData a, BoothData b) {
    int i;
    Integer x = parseOrNull(a.getCompanyBoothNumber());
    Integer y = parseOrNull(b.getCompanyBoothNumber());
    if (x != null && y != null) {
      i = x.compareTo(y);
    } else if (x != null) {
      // Integer booth numbers sort before booth numbers that are not integers.
      i = -1;
    } else if (y != null) {
      i = 1;
    } else {
      // If neither number is an integer, both are compared as text, ignoring case.
      i =
          a.getCompanyBoothNumber().compareToIgnoreCase(
              b.getCompanyBoothNumber());
    }
    return i;
  }

  private static Integer parseOrNull(String s) {
    try {
      return Integer.valueOf(Integer.parseInt(s));
    } catch (NumberFormatException nfe) {
      return null;
    }
  }
}
