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
    try {
      // Subtraction is used; values far apart can overflow and give the wrong sign.
      i = Integer.parseInt(a.getCompanyBoothNumber())
          - Integer.parseInt(b.getCompanyBoothNumber());
    } catch (NumberFormatException nfe) {
      // If either number is not an integer, both are compared as text, ignoring case, so "A1" vs
      // "12" is compared as strings.
      i =
          a.getCompanyBoothNumber().compareToIgnoreCase(
              b.getCompanyBoothNumber());
    }
    return i;
  }
}
