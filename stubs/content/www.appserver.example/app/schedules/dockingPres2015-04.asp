<?xml version="1.0" encoding="utf-8"?>
<presentations>
  <presentationData>
    <presentationID>1001</presentationID>
    <presentationTitle>Imaging the Failing Heart</presentationTitle>
    <PresentationTitleSorting>Imaging the Failing Heart</PresentationTitleSorting>
    <presentationNumber>A1</presentationNumber>
    <numberSorting>1</numberSorting>
    <presentationAbstract>&lt;p&gt;How echocardiography and MRI show heart failure.&lt;/p&gt;</presentationAbstract>
    <presentationRoom>Hall B</presentationRoom>
    <presentationDate>Monday, April 11, 2016</presentationDate>
    <presentationTimeStart>8:00 AM</presentationTimeStart>
    <presentationTimeEnd>8:45 AM</presentationTimeEnd>
    <presentationTimeStartUNIX>1460361600</presentationTimeStartUNIX>
    <presentationTimeEndUNIX>1460364300</presentationTimeEndUNIX>
    <timeDisplay>0</timeDisplay>
    <scheduleCode>P</scheduleCode>
    <harvPresID>H1001</harvPresID>
    <courseName>Cardiac Imaging</courseName>
    <trackName>Imaging</trackName>
    <trackBG>#1565C0</trackBG>
    <trackFG>#FFFFFF</trackFG>
    <badges>{"badges":[{"badgeId":"1","badgeName":"CME credit","badgeOrder":1,"badgeIconUrl":"cme.png"}]}</badges>
    <customPresValues>Advanced@@@1.0</customPresValues>
    <sessionID>S10</sessionID>
    <sessionName>Heart Failure Today</sessionName>
    <presentationSlidesCount>2</presentationSlidesCount>
    <mp3Segments>1</mp3Segments>
    <updatedSlidesCount>0</updatedSlidesCount>
    <updatedMp3Segments>0</updatedMp3Segments>
    <presentationButtons>3,10,1,43,48</presentationButtons>
  </presentationData>
  <presentationData>
    <presentationID>1002</presentationID>
    <presentationTitle>Drugs for Heart Failure</presentationTitle>
    <PresentationTitleSorting>Drugs for Heart Failure</PresentationTitleSorting>
    <presentationNumber>A2</presentationNumber>
    <numberSorting>2</numberSorting>
    <presentationAbstract>&lt;p&gt;What changed in the treatment guidelines.&lt;/p&gt;</presentationAbstract>
    <presentationRoom>Hall B</presentationRoom>
    <presentationDate>Monday, April 11, 2016</presentationDate>
    <presentationTimeStart>9:00 AM</presentationTimeStart>
    <presentationTimeEnd>9:45 AM</presentationTimeEnd>
    <presentationTimeStartUNIX>1460365200</presentationTimeStartUNIX>
    <presentationTimeEndUNIX>1460367900</presentationTimeEndUNIX>
    <timeDisplay>0</timeDisplay>
    <scheduleCode>P</scheduleCode>
    <harvPresID>H1002</harvPresID>
    <courseName>Cardiac Care</courseName>
    <trackName>Therapy</trackName>
    <sessionID>S10</sessionID>
    <sessionName>Heart Failure Today</sessionName>
    <presentationSlidesCount>0</presentationSlidesCount>
    <mp3Segments>0</mp3Segments>
    <presentationButtons>3,10,1,43,52</presentationButtons>
  </presentationData>
  <presentationData>
    <presentationID>1003</presentationID>
    <presentationTitle>Nursing the Post-Operative Patient</presentationTitle>
    <PresentationTitleSorting>Nursing the Post-Operative Patient</PresentationTitleSorting>
    <presentationDate>Tuesday, April 12, 2016</presentationDate>
    <presentationTimeStart>10:00 AM</presentationTimeStart>
    <presentationTimeEnd>11:00 AM</presentationTimeEnd>
    <presentationTimeStartUNIX>1460455200</presentationTimeStartUNIX>
    <presentationTimeEndUNIX>1460458800</presentationTimeEndUNIX>
    <timeDisplay>0</timeDisplay>
    <scheduleCode>P</scheduleCode>
    <harvPresID>H1003</harvPresID>
    <courseName>Nursing</courseName>
    <trackName>Care</trackName>
    <sessionID>S20</sessionID>
    <sessionName>Recovery</sessionName>
    <presentationSlidesCount>1</presentationSlidesCount>
    <mp3Segments>0</mp3Segments>
  </presentationData>
  <sponsorData>
    <harvPresID>H1001</harvPresID>
    <sponsorID>SP1</sponsorID>
    <sponsorCode>ACME</sponsorCode>
    <spName>Acme Imaging</spName>
    <spLogo>http://www.event-media.example/Uploads/sponsors/acme.png</spLogo>
    <spURL>http://www.event-media.example/sponsors/acme.html</spURL>
    <allowScan>0</allowScan>
  </sponsorData>
</presentations>
