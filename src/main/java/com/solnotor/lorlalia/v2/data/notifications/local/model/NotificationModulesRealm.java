/*
 * Registers a Realm module that lists the notification, counter and item model classes, so a Realm
 * configured with it holds only those three.
 */
package com.solnotor.lorlalia.v2.data.notifications.local.model;

import io.realm.annotations.RealmModule;

import app.realm.model.CounterRealm;
import app.realm.model.NotificationRealm;
import app.realm.model.RealmItemModel;

/**
 * With library set to false, this is an application module, not one meant to be shipped inside a
 * library.
 */
@RealmModule (classes = {NotificationRealm.class, CounterRealm.class, RealmItemModel.class}, library = false)
public class NotificationModulesRealm {
}
