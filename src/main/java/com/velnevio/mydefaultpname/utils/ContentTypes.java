/*
 * Maps the integer content-type codes 0 through 25 to fixed type names and gives an empty string
 * for any other code, negatives included.
 */
package com.velnevio.mydefaultpname.utils;

public final class ContentTypes {

    /**
     * The constructor does nothing, and getTypeName is static, so no instance is needed.
     */
    public ContentTypes() {
    }

    // Returns the name of the given content type, or an empty string if it is unknown
    public static String getTypeName(int type) {
        // Each case assigns a name and then breaks, so no case falls through into the next one.
        String stringValue;

        switch (type) {
            // These codes match the downloadType values that SyncScheduler puts in its service
            // intents: 1 Presentation, 2 Poster, 4 Attendee, 5 Booth, 8 Config and 21 Player.
            case 0:
                stringValue = "Container";
                break;
            case 1:
                stringValue = "Presentation";
                break;
            case 2:
                stringValue = "Poster";
                break;
            case 3:
                stringValue = "AppUser";
                break;
            case 4:
                stringValue = "Attendee";
                break;
            case 5:
                stringValue = "Booth";
                break;
            case 6:
                stringValue = "Presenter";
                break;
            case 7:
                stringValue = "Speaker";
                break;
            case 8:
                stringValue = "Config";
                break;
            // The codes have no gaps: getTypeName(9) returns "News", and getTypeName(26) reaches
            // the default.
            case 9:
                stringValue = "News";
                break;
            case 10:
                stringValue = "Account";
                break;
            case 11:
                stringValue = "Map";
                break;
            case 12:
                stringValue = "Schedule";
                break;
            case 13:
                stringValue = "Event";
                break;
            case 14:
                stringValue = "Message";
                break;
            case 15:
                stringValue = "PresentationNote";
                break;
            case 16:
                stringValue = "ExhibitorNote";
                break;
            case 17:
                stringValue = "Task";
                break;
            case 18:
                stringValue = "Survey";
                break;
            case 19:
                stringValue = "Achievement";
                break;
            case 20:
                stringValue = "WhosWho";
                break;
            case 21:
                stringValue = "Player";
                break;
            case 22:
                stringValue = "PosterNote";
                break;
            case 23:
                stringValue = "HomeScreenGrid";
                break;
            case 24:
                stringValue = "GrabBag";
                break;
            case 25:
                stringValue = "FAQ";
                break;
            // Returning "" rather than null means equals or concatenation on the result cannot
            // throw.
            default:
                stringValue = "";
                break;
        }

        return stringValue;
    }
}
