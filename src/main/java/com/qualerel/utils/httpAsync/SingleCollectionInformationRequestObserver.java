/*
 * Callbacks for a single collection information request; failures receive an int response code.
 */
package com.qualerel.utils.httpAsync;

public interface SingleCollectionInformationRequestObserver  extends CollectionsObserver{

  public void onSingleCollectionInformationReqSuccess();
  
  public void onSingleCollectionInformationReqFailure(int responseCode);
  
}
