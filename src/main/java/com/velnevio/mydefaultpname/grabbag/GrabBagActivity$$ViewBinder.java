/*
 * Binds GrabBagActivity's three view fields. bind finds each required view by id in the source and
 * casts it when the field has a specific type; unbind sets all three fields back to null. The
 * quoted field name is passed so a missing view can be named in the error.
 */
package com.velnevio.mydefaultpname.grabbag;

import android.view.View;

import butterknife.ButterKnife;

import com.velnevio.sbi2016.R;

public class GrabBagActivity$$ViewBinder<T extends GrabBagActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tiled_wall, "field 'tiledWall'");
    target.tiledWall = finder.castView(view, R.id.tiled_wall, "field 'tiledWall'");
    view = finder.findRequiredView(source, R.id.full_view, "field 'fullView'");
    target.fullView = view;
    view = finder.findRequiredView(source, R.id.tiled_wall_scroller, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.tiled_wall_scroller, "field 'scrollView'");
  }

  @Override public void unbind(T target) {
    target.tiledWall = null;
    target.fullView = null;
    target.scrollView = null;
  }
}
