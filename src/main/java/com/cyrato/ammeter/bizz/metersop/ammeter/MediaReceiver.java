/*
 * Implemented by sections that need the meter's NodeMedia; AmmeterDetailPage.showDevice calls
 * setMedia after each bind.
 */
package com.cyrato.ammeter.bizz.metersop.ammeter;

import ammeter.enums.NodeMedia;

interface MediaReceiver {
  void setMedia(NodeMedia media);
}
