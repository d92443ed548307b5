/*
 * Binds BoothDisplayActivity's eleven view fields and clears them again through ButterKnife's
 * ViewBinder interface. bind finds each id in source with findRequiredView, which fails with an
 * error naming the field if the id is absent, and then castView converts the view to the field's
 * type. unbind sets the same eleven fields to null, so the activity holds no views once it is
 * unbound.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

import butterknife.ButterKnife;

import com.velnevio.sbi2016.R;

public class BoothDisplayActivity$$ViewBinder<T extends BoothDisplayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; only the cast result is stored on the target.
    View view;
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.company_name, "field 'companyName'");
    target.companyName = finder.castView(view, R.id.company_name, "field 'companyName'");
    view = finder.findRequiredView(source, R.id.booth_number, "field 'boothNumber'");
    target.boothNumber = finder.castView(view, R.id.booth_number, "field 'boothNumber'");
    view = finder.findRequiredView(source, R.id.company_scrollable_data, "field 'companyScrollableData'");
    target.companyScrollableData = finder.castView(view, R.id.company_scrollable_data, "field 'companyScrollableData'");
    view = finder.findRequiredView(source, R.id.company_phone, "field 'companyPhone'");
    target.companyPhone = finder.castView(view, R.id.company_phone, "field 'companyPhone'");
    view = finder.findRequiredView(source, R.id.company_email, "field 'companyEmail'");
    target.companyEmail = finder.castView(view, R.id.company_email, "field 'companyEmail'");
    view = finder.findRequiredView(source, R.id.exLogo1, "field 'exLogo1'");
    target.exLogo1 = finder.castView(view, R.id.exLogo1, "field 'exLogo1'");
    view = finder.findRequiredView(source, R.id.exLogo2, "field 'exLogo2'");
    target.exLogo2 = finder.castView(view, R.id.exLogo2, "field 'exLogo2'");
    view = finder.findRequiredView(source, R.id.facebook_link, "field 'facebookLink'");
    target.facebookLink = finder.castView(view, R.id.facebook_link, "field 'facebookLink'");
    view = finder.findRequiredView(source, R.id.linked_in_link, "field 'linkedInLink'");
    target.linkedInLink = finder.castView(view, R.id.linked_in_link, "field 'linkedInLink'");
    view = finder.findRequiredView(source, R.id.twitter_link, "field 'twitterLink'");
    target.twitterLink = finder.castView(view, R.id.twitter_link, "field 'twitterLink'");
  }

  /**
   * Must clear exactly the fields that bind assigns; a field left out here would keep its view
   * reference after unbind.
   */
  @Override public void unbind(T target) {
    target.logo = null;
    target.companyName = null;
    target.boothNumber = null;
    target.companyScrollableData = null;
    target.companyPhone = null;
    target.companyEmail = null;
    target.exLogo1 = null;
    target.exLogo2 = null;
    target.facebookLink = null;
    target.linkedInLink = null;
    target.twitterLink = null;
  }
}
