/*
 * Empty base type the archive task accepts as its observer; the matching callback interface is
 * cast from it.
 */
package com.qualerel.utils.httpAsync;

import com.qualerel.reader.MessageObserver;

public interface ArchiveObserver extends MessageObserver{

}
