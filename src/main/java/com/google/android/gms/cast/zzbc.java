/*
 * Runnable that holds a zza payload and, when run, passes it together with the owner's zzem to
 * zzaj.access$7000.
 */
package com.google.android.gms.cast;

final class zzbc implements Runnable {

	private final com.google.android.gms.cast.internal.zza zzet;
	private final zzaw zzer;

	zzbc(zzaw owner, com.google.android.gms.cast.internal.zza payload) {
		this.zzer = owner;
		zzet = payload;
	}

	@Override
	public final void run() {
		zzaj.access$7000(zzer.zzem, zzet);
	}
}
