/*
 * Rebuilds a HideAppItem from a Parcel and sizes arrays of HideAppItem for the Parcelable
 * machinery.
 */
package com.welrovan.GTlauncher2.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class HideAppItemCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel source) {
		HideAppItem app = new HideAppItem();
		
		// Parcel values come back in write order, so package name must be read before class name.
		app.packageName = source.readString();
		app.className = source.readString();

		return app;
	}

	@Override
	public final Object[] newArray(int size) {
		return (new HideAppItem[size]);
	}
}
