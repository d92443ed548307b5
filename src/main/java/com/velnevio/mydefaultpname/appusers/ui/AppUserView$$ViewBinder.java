/*
 * Copies each view from the app user detail layout into the matching field of an AppUserView,
 * using ButterKnife's Finder. The fields must not be private, because this class writes them
 * directly from the same package.
 */
package com.velnevio.mydefaultpname.appusers.ui;

import butterknife.ButterKnife;

import com.velnevio.sbi2016.R;

public class AppUserView$$ViewBinder<T extends AppUserView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView makes ButterKnife fail with an error naming the field when the id is absent
    // from the layout, instead of leaving a null field behind.
    target.appUserPic = finder.castView(finder.findRequiredView(source, R.id.app_user_pic, "field 'appUserPic'"), R.id.app_user_pic, "field 'appUserPic'");
    target.name = finder.castView(finder.findRequiredView(source, R.id.name_txt, "field 'name'"), R.id.name_txt, "field 'name'");
    target.position = finder.castView(finder.findRequiredView(source, R.id.position_txt, "field 'position'"), R.id.position_txt, "field 'position'");
    target.org = finder.castView(finder.findRequiredView(source, R.id.org_txt, "field 'org'"), R.id.org_txt, "field 'org'");
    target.cityState = finder.castView(finder.findRequiredView(source, R.id.city_state_txt, "field 'cityState'"), R.id.city_state_txt, "field 'cityState'");
    target.country = finder.castView(finder.findRequiredView(source, R.id.country_txt, "field 'country'"), R.id.country_txt, "field 'country'");
    target.cellPhone = finder.castView(finder.findRequiredView(source, R.id.cell_phone_txt, "field 'cellPhone'"), R.id.cell_phone_txt, "field 'cellPhone'");
    target.officePhone = finder.castView(finder.findRequiredView(source, R.id.office_phone_txt, "field 'officePhone'"), R.id.office_phone_txt, "field 'officePhone'");
    target.email = finder.castView(finder.findRequiredView(source, R.id.email_txt, "field 'email'"), R.id.email_txt, "field 'email'");
    target.secondaryMenu = finder.castView(finder.findRequiredView(source, R.id.footer_icons, "field 'secondaryMenu'"), R.id.footer_icons, "field 'secondaryMenu'");
  }

  @Override public void unbind(T target) {
    // Clears every bound field so the target no longer holds references to its views after
    // unbinding.
    target.appUserPic = null;
    target.name = null;
    target.position = null;
    target.org = null;
    target.cityState = null;
    target.country = null;
    target.cellPhone = null;
    target.officePhone = null;
    target.email = null;
    target.secondaryMenu = null;
  }
}
