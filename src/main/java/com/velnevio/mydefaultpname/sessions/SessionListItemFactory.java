/*
 * Turns raw list objects into SessionListItem rows. createItem casts each object to SessionData
 * and passes the factory's conference and current position field, which the constructor starts at
 * 0.
 */
package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.Listable;
import com.velnevio.mydefaultpname.listable.ListableItemFactory;

public final class SessionListItemFactory extends ListableItemFactory {
     
     @Override
     public final Listable createItem(Object o) { 
          SessionListItem i = new SessionListItem((SessionData)o, this.conference, this.position);              
          return i;
     }

     public SessionListItemFactory(Conference conf) {
          super(conf, 0);
     }

}
