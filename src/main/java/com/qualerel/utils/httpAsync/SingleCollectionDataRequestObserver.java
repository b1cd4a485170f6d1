/*
 * Callbacks for a single collection data request; failures receive an int response code.
 */
package com.qualerel.utils.httpAsync;

public interface SingleCollectionDataRequestObserver  extends CollectionsObserver{

  public void onSingleCollectionDataReqSuccess();
  
  public void onSingleCollectionDataReqFailure(int responseCode);
  
}
