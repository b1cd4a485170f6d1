/*
 * Runnable that holds a zzx payload and, when run, passes it together with the owner's zzem to
 * zzaj.access$7100.
 */
package com.google.android.gms.cast;

final class zzbd implements Runnable {

	private final zzaw zzer;
	private final com.google.android.gms.cast.internal.zzx zzeu;

	zzbd(zzaw owner, com.google.android.gms.cast.internal.zzx payload) {
		this.zzer = owner;
		this.zzeu = payload;
	}

	@Override
	public final void run() {
		zzaj.access$7100(zzer.zzem, zzeu);
	}
}
