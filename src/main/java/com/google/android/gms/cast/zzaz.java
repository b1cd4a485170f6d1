/*
 * Runnable that calls zzp on the owner's zzem, sets zzdh to zzax.zzen, passes the stored code to
 * each zzn listener's zzb, and then calls zzn and access$7800 with zzde.
 */
package com.google.android.gms.cast;

import java.util.Iterator;

final class zzaz implements Runnable {

	private final int zzes;
	private final zzaw zzer;

	zzaz(zzaw owner, int statusCode) {
		this.zzer = owner;
		this.zzes = statusCode;
	}

	@Override
	public final void run() {
		int i = zzes;
		zzer.zzem.zzp();
		zzer.zzem.zzdh = zzax.zzen;
		final Iterator<zzn> iterator = zzer.zzem.zzea.iterator();
		while (iterator.hasNext()) {
			((zzn) iterator.next()).zzb(i);
		}
		zzer.zzem.zzn();
		zzaj.access$7800(zzer.zzem, zzer.zzem.zzde);
	}
}
