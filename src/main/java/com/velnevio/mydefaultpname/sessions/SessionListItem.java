package com.velnevio.mydefaultpname.sessions;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

/**
 * A single list item displaying the metadata of a session.
 */
public final class SessionListItem extends ListableItem {

     /** The session data. */
     private SessionData sessionData = null;

     /**
      * Creates a new session item.
      *
      * @param item the the information about the session from the database
      * @param conf the conference to which this session belongs
      * @param position the position in the list
      */
     public SessionListItem(SessionData item, Conference conf, int position) {
          super(conf, position);
          this.sessionData = item;
     }

     @Override
     public final String getHeader() {
          // The super session label is used as the group header.
          return sessionData.getSsLabel();
     }

     @Override
     public final String getTitle() {
          return sessionData.getSessionName();
     }

     @Override
     public final String getSubtitle() {
          // Shows start and end as "start - end"; a missing value prints as "null".
          return sessionData.getSessionTimeStart() + " - "
                    + sessionData.getSessionTimeEnd();
     }

     @Override
     public final boolean isSelectable() {
          return true;
     }

}
