/*
 * Wires the fourteen annotated view fields of PresentationDisplayActivity to views in its layout
 * and clears them again. bind looks up each id in source through the ButterKnife finder and casts
 * it to the field's declared type. unbind sets the same fields back to null, so bind must run
 * before the activity reads any of them.
 */
package com.velnevio.mydefaultpname;

import android.view.View;

import butterknife.ButterKnife;

import com.velnevio.sbi2016.R;

public class PresentationDisplayActivity$$ViewBinder<T extends PresentationDisplayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every id is required: the finder raises an error naming the quoted field when a view is
   * absent, so a layout lacking any of these ids fails here instead of leaving a null field. One
   * view variable is reused for all lookups.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description appears only in error messages. Each field uses its id twice, once to
    // find the view and once to check the cast.
    view = finder.findRequiredView(source, R.id.track_banner_tv, "field 'track'");
    target.track = finder.castView(view, R.id.track_banner_tv, "field 'track'");
    view = finder.findRequiredView(source, R.id.img_slides, "field 'thumbnail'");
    target.thumbnail = finder.castView(view, R.id.img_slides, "field 'thumbnail'");
    view = finder.findRequiredView(source, R.id.session_tv, "field 'session'");
    target.session = finder.castView(view, R.id.session_tv, "field 'session'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.about_presentation, "field 'about_presentation'");
    target.about_presentation = finder.castView(view, R.id.about_presentation, "field 'about_presentation'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.customPresFieldsTV, "field 'customPresFieldsTV'");
    target.customPresFieldsTV = finder.castView(view, R.id.customPresFieldsTV, "field 'customPresFieldsTV'");
    view = finder.findRequiredView(source, R.id.slide_count, "field 'slideCountDisplay'");
    target.slideCountDisplay = finder.castView(view, R.id.slide_count, "field 'slideCountDisplay'");
    view = finder.findRequiredView(source, R.id.sponsor_footer, "field 'sponsorFooter'");
    target.sponsorFooter = finder.castView(view, R.id.sponsor_footer, "field 'sponsorFooter'");
    view = finder.findRequiredView(source, R.id.sponsors, "field 'sponsorsView'");
    target.sponsorsView = finder.castView(view, R.id.sponsors, "field 'sponsorsView'");
    view = finder.findRequiredView(source, R.id.presenter_holder_ll, "field 'presenterHolder'");
    target.presenterHolder = finder.castView(view, R.id.presenter_holder_ll, "field 'presenterHolder'");
    view = finder.findRequiredView(source, R.id.badge_holder_ll, "field 'badgeHolder'");
    target.badgeHolder = finder.castView(view, R.id.badge_holder_ll, "field 'badgeHolder'");
  }
  /**
   * Nulls exactly the fields that bind assigned. The activity must not touch them after this call
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.track = null;
    target.thumbnail = null;
    target.session = null;
    target.title = null;
    target.about_presentation = null;
    target.date = null;
    target.time = null;
    target.location = null;
    target.customPresFieldsTV = null;
    target.slideCountDisplay = null;
    target.sponsorFooter = null;
    target.sponsorsView = null;
    target.presenterHolder = null;
    target.badgeHolder = null;
  }
}
