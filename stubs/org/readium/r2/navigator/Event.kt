// Stand-in for Readium r2-navigator `Event` (no registry serves Readium): the app's own one-shot
// LiveData wrapper, com.qualerel.shared.Event, under the navigator's name, so values pass between
// the reader code and the rest of the app as one type.
package org.readium.r2.navigator

typealias Event<T> = com.qualerel.shared.Event<T>
