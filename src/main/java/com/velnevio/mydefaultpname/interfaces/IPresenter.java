package com.velnevio.mydefaultpname.interfaces;

/**
 * A presenter as a screen knows it.
 */
public interface IPresenter {
}
