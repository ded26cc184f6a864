{
 "openinghours": {
  "garage": [
   {
    "days": [
     1,
     2,
     3,
     4,
     5
    ],
    "from": "08:00",
    "to": "17:30"
   }
  ],
  "showroom": [
   {
    "days": [
     1,
     2,
     3,
     4,
     5
    ],
    "from": "09:00",
    "to": "18:00"
   },
   {
    "days": [
     6
    ],
    "from": "10:00",
    "to": "16:00"
   }
  ]
 },
 "notification": "Op tweede kerstdag zijn wij gesloten."
}