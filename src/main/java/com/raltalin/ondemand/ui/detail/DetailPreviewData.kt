/*
 * Holds two fixed JSON catalogue records, one for a TV series with its seasons and episodes and
 * one for a standalone movie, and decodes each into a DetailItem using the shared collectionJson
 * configuration and DetailItem's serializer. The raw strings are read only by the two decoded
 * values at the bottom. All four values are top-level properties, so on the JVM they are
 * initialised together, in source order, the first time any of them is read. A parse failure in
 * either string therefore shows up at that first read, not at build time. The two records have
 * different shapes, so one serializer is run on both a series layout and a movie layout.
 */
package com.raltalin.ondemand.ui.detail

import com.raltalin.ondemand.model.fda.catalogue.DetailItem
import com.raltalin.ondemand.model.fda.catalogue.collectionJson

/**
 * Series-shaped record with a nested seasons array holding one season of eight episodes. Each
 * episode carries a seriesID and seriesSlug equal to the top-level id and slug. The featured
 * object repeats the first episode's id, duration, mpxMediaID and image under a shorter set of
 * keys. Trailers and extras are empty arrays, so any list handling also sees the empty case. The
 * top level has four consumerAdvices codes but six consumerAdviceTexts, so code must not pair the
 * two lists by index. One person id appears in both crews and casts with different roles, and each
 * episode's genres list has a repeated entry. trimIndent only changes whitespace, which JSON
 * parsing ignores.
 */
val detailItemJSONString: String =
    """
    {
        "id": "91a7b061-b771-556e-9117-bfabbc80338a",
        "entityType": "TV_SERIES",
        "localeID": "en",
        "title": "The Porter",
        "slug": "the-porter",
        "description": "In the roar of the 1920s, an ensemble of characters hustle, dream, cross borders, and pursue their ambitions in the fight for liberation on and off the railways that cross North America.",
        "genres": [
            "Drama",
            "Historical drama"
        ],
        "availability": {
            "start": "2022-08-24T14:00:00Z",
            "end": "2024-07-31T13:59:59Z"
        },
        "classificationID": "MA15+",
        "consumerAdvices": [
            "A",
            "L",
            "S",
            "V"
        ],
        "consumerAdviceTexts": [
            "Strong Adult Themes",
            "Strong Mature Themes",
            "Strong Coarse Language",
            "Strong Sex References",
            "Strong Sex Scenes",
            "Strong Violence"
        ],
        "countries": [
            "Canada"
        ],
        "languages": [
            "English"
        ],
        "textTracks": [
            {
                "localeID": "en",
                "language": "English",
                "type": "SUBTITLE"
            }
        ],
        "qualities": [
            "HD",
            "nHD"
        ],
        "crews": [
            {
                "id": "45f130b0-36f7-5db3-bab3-9ca4d4b70ba2",
                "entityType": "PERSON",
                "name": "Arnold Pinnock",
                "role": "Creator"
            },
            {
                "id": "c134b555-d70d-593f-bc6b-840f3818f871",
                "entityType": "PERSON",
                "name": "Annmarie Morais",
                "role": "Executive Producer"
            },
            {
                "id": "0ed41f4c-e820-5cec-9cb8-4d73b1d1829a",
                "entityType": "PERSON",
                "name": "Marsha Greene",
                "role": "Executive Producer"
            },
            {
                "id": "c2c03955-3d7d-5461-8ea0-f9da8f86fb52",
                "entityType": "PERSON",
                "name": "R.T. Thorne",
                "role": "Director"
            }
        ],
        "casts": [
            {
                "id": "fa6c7a23-7378-5f82-ad87-20338872ca0b",
                "entityType": "PERSON",
                "name": "Mouna Traoré",
                "role": "Actor"
            },
            {
                "id": "ecf7a2f7-1c4a-59a2-b712-d0032b455dae",
                "entityType": "PERSON",
                "name": "Alfre Woodard",
                "role": "Actor"
            },
            {
                "id": "2dd05d36-83e8-5c04-9611-5422d8097ecc",
                "entityType": "PERSON",
                "name": "Aml Ameen",
                "role": "Actor"
            },
            {
                "id": "33d202a8-560e-57e0-81bd-3f8f799bf1f7",
                "entityType": "PERSON",
                "name": "Stephanie Sy",
                "role": "Actor"
            },
            {
                "id": "657ca85c-d742-57b5-a767-2a8b69607930",
                "entityType": "PERSON",
                "name": "Olunike Adeliyi",
                "role": "Actor"
            },
            {
                "id": "2a5b7626-e908-5b00-beab-6ae9b5d9ad2f",
                "entityType": "PERSON",
                "name": "Ronnie Rowe",
                "role": "Actor"
            },
            {
                "id": "45f130b0-36f7-5db3-bab3-9ca4d4b70ba2",
                "entityType": "PERSON",
                "name": "Arnold Pinnock",
                "role": "Actor"
            },
            {
                "id": "20ba01a3-762a-5b03-835f-2290cb06a154",
                "entityType": "PERSON",
                "name": "Loren Lott",
                "role": "Actor"
            },
            {
                "id": "d582ada9-856c-5824-a944-b1b402709de0",
                "entityType": "PERSON",
                "name": "Bruce Ramsay",
                "role": "Actor"
            }
        ],
        "images": [
            {
                "id": "3851a734-1a86-5595-8175-d116b76f79f2",
                "category": "16:9|3840|2160|BANNER"
            },
            {
                "id": "b11ba402-804d-565f-8eb1-da7227c922ac",
                "category": "16:9|1920|1080|KEY_ART"
            },
            {
                "id": "505620de-596d-5101-ba43-5ba90b9ba664",
                "category": "1:1|3000|3000|MASK"
            },
            {
                "id": "0a9d6706-ea15-5712-a498-dfae1b18ade7",
                "category": "2:3|1920|2880|BANNER"
            },
            {
                "id": "9828adec-11d6-5284-ab5b-162c81e76a51",
                "category": "2:3|1920|2880|KEY_ART"
            }
        ],
        "trailers": [],
        "extras": [],
        "releaseYear": 2022,
        "seasons": [
            {
                "id": "b1cb6606-7e3f-561a-94bf-6dc18d410440",
                "entityType": "TV_SEASON",
                "title": "Season 1",
                "slug": "season-1",
                "seasonNumber": 1,
                "availability": {
                    "start": "2022-08-24T14:00:00Z",
                    "end": "2024-07-31T13:59:59Z"
                },
                "episodes": [
                    {
                        "id": "f518c331-4239-54fb-8194-522b8e0532d9",
                        "entityType": "TV_EPISODE",
                        "seriesID": "91a7b061-b771-556e-9117-bfabbc80338a",
                        "seriesTitle": "The Porter",
                        "seriesSlug": "the-porter",
                        "seasonNumber": 1,
                        "episodeNumber": 1,
                        "title": "Episode 1",
                        "slug": "the-porter-s1-ep1",
                        "description": "Train porters and best friends Junior Massey and Zeke Garret are galvanised to take different and dangerous actions after a tragedy occurs on the job.",
                        "duration": "PT49M31S",
                        "mpxMediaID": 2058674755942,
                        "genres": [
                            "Drama",
                            "Historical drama",
                            "Drama",
                            "Period"
                        ],
                        "classificationID": "MA15+",
                        "consumerAdvices": [
                            "A",
                            "S"
                        ],
                        "consumerAdviceTexts": [
                            "Strong Adult Themes",
                            "Strong Sex Scenes"
                        ],
                        "availability": {
                            "start": "2022-08-24T14:00:00Z",
                            "end": "2024-07-31T13:59:59Z"
                        },
                        "releaseYear": 2022,
                        "languages": [
                            "English"
                        ],
                        "textTracks": [
                            {
                                "localeID": "en",
                                "language": "English",
                                "type": "SUBTITLE"
                            }
                        ],
                        "images": [
                            {
                                "id": "42228c69-9456-5cab-be5d-3d689ec7cc43",
                                "category": "16:9|1920|1080|KEY_ART"
                            }
                        ]
                    },
                    {
                        "id": "4124ac73-8205-50dc-8f74-2a05c8b5df85",
                        "entityType": "TV_EPISODE",
                        "seriesID": "91a7b061-b771-556e-9117-bfabbc80338a",
                        "seriesTitle": "The Porter",
                        "seriesSlug": "the-porter",
                        "seasonNumber": 1,
                        "episodeNumber": 2,
                        "title": "Episode 2",
                        "slug": "the-porter-s1-ep2",
                        "description": "Junior finds himself in debt to notorious Chicago gangster Miss Queenie; Zeke takes a risk to advance his cause; Lucy's new relationship impacts her career; Marlene makes an unlikely friend.",
                        "duration": "PT44M44S",
                        "mpxMediaID": 2058674755943,
                        "genres": [
                            "Drama",
                            "Historical drama",
                            "Drama",
                            "Period"
                        ],
                        "classificationID": "M",
                        "consumerAdvices": [
                            "A",
                            "L",
                            "S",
                            "V"
                        ],
                        "consumerAdviceTexts": [
                            "Mature Themes",
                            "Coarse Language",
                            "Sex References",
                            "Violence"
                        ],
                        "availability": {
                            "start": "2022-08-24T14:00:00Z",
                            "end": "2024-07-31T13:59:59Z"
                        },
                        "releaseYear": 2022,
                        "languages": [
                            "English"
                        ],
                        "textTracks": [
                            {
                                "localeID": "en",
                                "language": "English",
                                "type": "SUBTITLE"
                            }
                        ],
                        "images": [
                            {
                                "id": "8ac2d32b-9caa-581f-a858-79a9fb783f7d",
                                "category": "16:9|1920|1080|KEY_ART"
                            }
                        ]
                    },
                    {
                        "id": "46d33a12-d598-5e1d-8253-19e4497a77eb",
                        "entityType": "TV_EPISODE",
                        "seriesID": "91a7b061-b771-556e-9117-bfabbc80338a",
                        "seriesTitle": "The Porter",
                        "seriesSlug": "the-porter",
                        "seasonNumber": 1,
                        "episodeNumber": 3,
                        "title": "Episode 3",
                        "slug": "the-porter-s1-ep3",
                        "description": "Junior starts a gambling sideline backed by Queenie; Zeke's pursuit of union integration costs the community; Lucy finds her Stardust dream at risk; Marlene campaigns for an essential medical clinic.",
                        "duration": "PT50M6S",
                        "mpxMediaID": 2058674755944,
                        "genres": [
                            "Drama",
                            "Historical drama",
                            "Drama",
                            "Period"
                        ],
                        "classificationID": "MA15+",
                        "consumerAdvices": [
                            "S"
                        ],
                        "consumerAdviceTexts": [
                            "Strong Sex Scenes"
                        ],
                        "availability": {
                            "start": "2022-08-24T14:00:00Z",
                            "end": "2024-07-31T13:59:59Z"
                        },
                        "releaseYear": 2022,
                        "languages": [
                            "English"
                        ],
                        "textTracks": [
                            {
                                "localeID": "en",
                                "language": "English",
                                "type": "SUBTITLE"
                            }
                        ],
                        "images": [
                            {
                                "id": "3756a18b-15a2-5f47-a6e6-916b85dc23e6",
                                "category": "16:9|1920|1080|KEY_ART"
                            }
                        ]
                    },
                    {
                        "id": "c350c600-997c-5f16-beea-7c0219b80604",
                        "entityType": "TV_EPISODE",
                        "seriesID": "91a7b061-b771-556e-9117-bfabbc80338a",
                        "seriesTitle": "The Porter",
                        "seriesSlug": "the-porter",
                        "seasonNumber": 1,
                        "episodeNumber": 4,
                        "title": "Episode 4",
                        "slug": "the-porter-s1-ep4",
                        "description": "Junior gets a chilling glimpse at Queenie's capacity for violence; Zeke and Marlene's road trip ignites an old spark; Lucy's big debut as a featured performer makes her contemplate a different path.",
                        "duration": "PT49M17S",
                        "mpxMediaID": 2058674755945,
                        "genres": [
                            "Drama",
                            "Historical drama",
                            "Drama",
                            "Period"
                        ],
                        "classificationID": "M",
                        "consumerAdvices": [
                            "A",
                            "L",
                            "V"
                        ],
                        "consumerAdviceTexts": [
                            "Mature Themes",
                            "Coarse Language",
                            "Violence"
                        ],
                        "availability": {
                            "start": "2022-08-24T14:00:00Z",
                            "end": "2024-07-31T13:59:59Z"
                        },
                        "releaseYear": 2022,
                        "languages": [
                            "English"
                        ],
                        "textTracks": [
                            {
                                "localeID": "en",
                                "language": "English",
                                "type": "SUBTITLE"
                            }
                        ],
                        "images": [
                            {
                                "id": "8b2806a1-34de-563e-8a46-2407eaeb4657",
                                "category": "16:9|1920|1080|KEY_ART"
                            }
                        ]
                    },
                    {
                        "id": "2d8687c2-041d-5f9c-bebe-a42838a0e282",
                        "entityType": "TV_EPISODE",
                        "seriesID": "91a7b061-b771-556e-9117-bfabbc80338a",
                        "seriesTitle": "The Porter",
                        "seriesSlug": "the-porter",
                        "seasonNumber": 1,
                        "episodeNumber": 5,
                        "title": "Episode 5",
                        "slug": "the-porter-s1-ep5",
                        "description": "Queenie tries to keep Junior close; Fay offers Marlene some help for her clinic; Zeke's proximity to Edwards leads to a devastating truth; Lucy may have found her ticket to the big time.",
                        "duration": "PT45M56S",
                        "mpxMediaID": 2058674755946,
                        "genres": [
                            "Drama",
                            "Historical drama",
                            "Drama",
                            "Period"
                        ],
                        "classificationID": "M",
                        "consumerAdvices": [
                            "A",
                            "L",
                            "V"
                        ],
                        "consumerAdviceTexts": [
                            "Mature Themes",
                            "Coarse Language",
                            "Violence"
                        ],
                        "availability": {
                            "start": "2022-08-24T14:00:00Z",
                            "end": "2024-07-31T13:59:59Z"
                        },
                        "releaseYear": 2022,
                        "languages": [
                            "English"
                        ],
                        "textTracks": [
                            {
                                "localeID": "en",
                                "language": "English",
                                "type": "SUBTITLE"
                            }
                        ],
                        "images": [
                            {
                                "id": "14c8c1e3-f7e2-5c5f-bf0b-1084d9c7bc05",
                                "category": "16:9|1920|1080|KEY_ART"
                            }
                        ]
                    },
                    {
                        "id": "b99a4ec7-dfaf-5a72-8f4d-87109a0ccf0c",
                        "entityType": "TV_EPISODE",
                        "seriesID": "91a7b061-b771-556e-9117-bfabbc80338a",
                        "seriesTitle": "The Porter",
                        "seriesSlug": "the-porter",
                        "seasonNumber": 1,
                        "episodeNumber": 6,
                        "title": "Episode 6",
                        "slug": "the-porter-s1-ep6",
                        "description": "Junior takes a risky new angle on Queenie's numbers game; Marlene's split focus leads to a mother's worst nightmare; Zeke seizes an opportunity to show the power of unity; Lucy bets on herself.",
                        "duration": "PT45M13S",
                        "mpxMediaID": 2058674755947,
                        "genres": [
                            "Drama",
                            "Historical drama",
                            "Drama",
                            "Period"
                        ],
                        "classificationID": "M",
                        "consumerAdvices": [
                            "A",
                            "L",
                            "V"
                        ],
                        "consumerAdviceTexts": [
                            "Mature Themes",
                            "Coarse Language",
                            "Violence"
                        ],
                        "availability": {
                            "start": "2022-08-24T14:00:00Z",
                            "end": "2024-07-31T13:59:59Z"
                        },
                        "releaseYear": 2022,
                        "languages": [
                            "English"
                        ],
                        "textTracks": [
                            {
                                "localeID": "en",
                                "language": "English",
                                "type": "SUBTITLE"
                            }
                        ],
                        "images": [
                            {
                                "id": "bd4fc2db-caa5-5cb6-ab77-3d3b5dcd2cfe",
                                "category": "16:9|1920|1080|KEY_ART"
                            }
                        ]
                    },
                    {
                        "id": "46cd4dda-22a5-53d9-9dbe-3eac2f5ebad8",
                        "entityType": "TV_EPISODE",
                        "seriesID": "91a7b061-b771-556e-9117-bfabbc80338a",
                        "seriesTitle": "The Porter",
                        "seriesSlug": "the-porter",
                        "seasonNumber": 1,
                        "episodeNumber": 7,
                        "title": "Episode 7",
                        "slug": "the-porter-s1-ep7",
                        "description": "Dinger blackmails Junior; a police raid puts Marlene and her clinic in jeopardy; Zeke leverages an unlikely ally to put integration to a vote; Lucy's new shot at stardom could cost her everything.",
                        "duration": "PT47M37S",
                        "mpxMediaID": 2058674755948,
                        "genres": [
                            "Drama",
                            "Historical drama",
                            "Drama",
                            "Period"
                        ],
                        "classificationID": "M",
                        "consumerAdvices": [
                            "A",
                            "L",
                            "S",
                            "V"
                        ],
                        "consumerAdviceTexts": [
                            "Mature Themes",
                            "Coarse Language",
                            "Sex References",
                            "Violence"
                        ],
                        "availability": {
                            "start": "2022-08-24T14:00:00Z",
                            "end": "2024-07-31T13:59:59Z"
                        },
                        "releaseYear": 2022,
                        "languages": [
                            "English"
                        ],
                        "textTracks": [
                            {
                                "localeID": "en",
                                "language": "English",
                                "type": "SUBTITLE"
                            }
                        ],
                        "images": [
                            {
                                "id": "d7c6944a-27f4-57d6-ba68-a8857bff1518",
                                "category": "16:9|1920|1080|KEY_ART"
                            }
                        ]
                    },
                    {
                        "id": "42b5e2f1-a1a0-55b0-bbb2-c061104d6034",
                        "entityType": "TV_EPISODE",
                        "seriesID": "91a7b061-b771-556e-9117-bfabbc80338a",
                        "seriesTitle": "The Porter",
                        "seriesSlug": "the-porter",
                        "seasonNumber": 1,
                        "episodeNumber": 8,
                        "title": "Episode 8",
                        "slug": "the-porter-s1-ep8",
                        "description": "Junior tries to eliminate his greatest threats; Marlene's efforts to reconcile with Fay could be too late; Lucy faces the consequences of her betrayal; Zeke makes a final plea for union integration.",
                        "duration": "PT52M7S",
                        "mpxMediaID": 2058674755949,
                        "genres": [
                            "Drama",
                            "Historical drama",
                            "Drama",
                            "Period"
                        ],
                        "classificationID": "MA15+",
                        "consumerAdvices": [
                            "V"
                        ],
                        "consumerAdviceTexts": [
                            "Strong Violence"
                        ],
                        "availability": {
                            "start": "2022-08-24T14:00:00Z",
                            "end": "2024-07-31T13:59:59Z"
                        },
                        "releaseYear": 2022,
                        "languages": [
                            "English"
                        ],
                        "textTracks": [
                            {
                                "localeID": "en",
                                "language": "English",
                                "type": "SUBTITLE"
                            }
                        ],
                        "images": [
                            {
                                "id": "9c1adc23-9729-5eef-9336-7f27bd88397b",
                                "category": "16:9|1920|1080|KEY_ART"
                            }
                        ]
                    }
                ]
            }
        ],
        "redbackSeriesID": 8076,
        "featured": {
            "id": "f518c331-4239-54fb-8194-522b8e0532d9",
            "entityType": "TV_EPISODE",
            "tagLine": "Start Here",
            "title": "Episode 1",
            "description": "Train porters and best friends Junior Massey and Zeke Garret are galvanised to take different and dangerous actions after a tragedy occurs on the job.",
            "duration": "PT49M31S",
            "mpxMediaID": 2058674755942,
            "images": [
                {
                    "id": "42228c69-9456-5cab-be5d-3d689ec7cc43",
                    "category": "16:9|1920|1080|KEY_ART"
                }
            ]
        }
    }
""".trimIndent()

/**
 * Movie-shaped record kept on a single line with its keys in alphabetical order. Object key order
 * does not matter to JSON, so this ordering has no effect on the decoded value. Unlike the series
 * record, it has top-level duration, mpxMediaID, channels and ibmsTitleID keys and has no seasons,
 * featured or redbackSeriesID. Because of this, the one DetailItem serializer has to accept both
 * key sets. Durations in both strings use the ISO 8601 duration form, for example PT1H33M22S here
 * and PT49M31S on the first episode. Crews list the same person id more than once under different
 * roles.
 */
val previewMovieData = """
    {"availability":{"end":"2022-10-31T12:59:59Z","start":"2022-10-01T12:20:00Z"},"casts":[{"entityType":"PERSON","id":"4dae3ff3-fc80-5fd3-ba01-786024395a94","name":"Brad Pitt","role":"Actor"},{"entityType":"PERSON","id":"bcb862e6-80bf-5556-b235-035d0be52ea4","name":"Scoot McNairy","role":"Actor"},{"entityType":"PERSON","id":"e82825a9-1762-5729-aedc-28211ee1d3e7","name":"Ben Mendelsohn","role":"Actor"},{"entityType":"PERSON","id":"936468d7-f904-5e49-a76f-a32455072b88","name":"Richard Jenkins","role":"Actor"},{"entityType":"PERSON","id":"506926f6-e00f-50c9-b581-39999429490e","name":"James Gandolfini","role":"Actor"},{"entityType":"PERSON","id":"fa97f084-53ad-5d30-b6fe-d5cb4a29462e","name":"Ray Liotta","role":"Actor"},{"entityType":"PERSON","id":"d258375a-982c-5143-aa86-3498b5cd1cd9","name":"Vincent Curatola","role":"Actor"},{"entityType":"PERSON","id":"f610df7f-43b7-5aa2-97ea-e074226b0e27","name":"Slaine","role":"Actor"},{"entityType":"PERSON","id":"cbc1c475-6ed6-5c7c-8339-fd36e9b50d91","name":"Max Casella","role":"Actor"},{"entityType":"PERSON","id":"4d80aaa5-8f84-5194-bdb3-4f5810b69f8c","name":"Trevor Long","role":"Actor"},{"entityType":"PERSON","id":"e6b3ff86-2126-5f18-812f-85049ed0cedd","name":"Sam Shepard","role":"Actor"}],"channels":["SBS World Movies"],"classificationID":"MA15+","consumerAdviceTexts":["Strong Drug Themes","Strong Coarse Language","Strong Violence"],"consumerAdvices":["D","L","V"],"countries":["United States"],"crews":[{"entityType":"PERSON","id":"d16d6fe8-bf81-5558-9c26-6c550fb56739","name":"Andrew Dominik","role":"Director"},{"entityType":"PERSON","id":"d16d6fe8-bf81-5558-9c26-6c550fb56739","name":"Andrew Dominik","role":"Screenwriter"},{"entityType":"PERSON","id":"4dae3ff3-fc80-5fd3-ba01-786024395a94","name":"Brad Pitt","role":"Producer"},{"entityType":"PERSON","id":"22dcaaee-275b-5923-845c-fd0aed8c57e8","name":"Dede Gardner","role":"Producer"},{"entityType":"PERSON","id":"4c5ccd9d-1dd7-5465-a0b2-822990af12bb","name":"Steve Schwartz","role":"Producer"},{"entityType":"PERSON","id":"8d22c883-2d40-5176-a1be-fe45c061b9b0","name":"Paula Mae Schwartz","role":"Producer"},{"entityType":"PERSON","id":"8ac6ed5b-5e9c-5810-9dc0-864f5130acd8","name":"Anthony Katagas","role":"Producer"},{"entityType":"PERSON","id":"6a0033ef-5d58-596f-9e7a-a0835e709b33","name":"Megan Ellison","role":"Executive Producer"},{"entityType":"PERSON","id":"fae134c7-01a9-5847-adb5-e809796b06a7","name":"Matt Butan","role":"Executive Producer"},{"entityType":"PERSON","id":"61ad64f0-18ed-50b2-b0bd-67999837bdd7","name":"Bill Johnson","role":"Executive Producer"},{"entityType":"PERSON","id":"50ce9d10-51c6-5c88-9d60-fe1b4ea91129","name":"Jim Seibel","role":"Executive Producer"},{"entityType":"PERSON","id":"82f5e9fa-cb75-584c-9595-ce7f41b69fbf","name":"Adi Shankar","role":"Executive Producer"},{"entityType":"PERSON","id":"043a3ab1-0700-5fa6-b2f3-6e63911719d8","name":"Spencer Silna","role":"Executive Producer"},{"entityType":"PERSON","id":"b0d322f0-5b3b-532f-a86f-979448794175","name":"Greig Fraser","role":"Cinematography"},{"entityType":"PERSON","id":"12c94588-9660-5743-84c3-6f1a76bd6150","name":"Brian A. Kates","role":"Film Editing"},{"entityType":"PERSON","id":"0f4cac2f-76a2-54e2-b464-798f83730fc7","name":"Patricia Norris","role":"Production Design"},{"entityType":"PERSON","id":"5fd13d77-24a9-578a-aead-3309164e4568","name":"Leslie Morales","role":"Set Decoration"},{"entityType":"PERSON","id":"0f4cac2f-76a2-54e2-b464-798f83730fc7","name":"Patricia Norris","role":"Costume Design"},{"entityType":"PERSON","id":"45b30730-7313-5074-a034-33d765040a3d","name":"Francine Maisler","role":"Casting"}],"description":"After a rival crook hires a pair of bumbling thieves to rob their card game, mobsters hire a reluctant hit man to settle the score.","duration":"PT1H33M22S","entityType":"MOVIE","extras":[],"genres":["Crime drama"],"ibmsTitleID":485232,"id":"c35178b0-f8fc-57a9-9fd4-bbaaab4b6676","images":[{"category":"16:9|3840|2160|BANNER","id":"e221545b-8ca5-5b54-9bdc-1625a1b801e4"},{"category":"16:9|1920|1080|KEY_ART","id":"b6472897-1f9f-58fe-b1b5-4b89eed369ea"},{"category":"1:1|2000|2000|MASK","id":"55dcf9f6-ca7d-5a18-a807-cfb9cc9f42e1"},{"category":"2:3|1920|2880|BANNER","id":"67771e1b-0b6a-57cd-987f-38be84a8816c"},{"category":"2:3|960|1440|KEY_ART","id":"1e2f4e58-7800-576d-ae05-c16adc69f1a0"}],"languages":["English"],"localeID":"en","mpxMediaID":542626371989,"qualities":["HD","nHD"],"releaseYear":2012,"slug":"killing-them-softly","textTracks":[{"language":"English","localeID":"en","type":"SUBTITLE"}],"title":"Killing Them Softly","trailers":[]}
""".trimIndent()
/**
 * Decodes the series string when this file's properties are first read. Top-level initialisers run
 * in declaration order, so detailItemJSONString must stay above this line; a forward reference to
 * a string declared further down would still compile but would be null when this runs. If a key in
 * the string does not match what DetailItem and collectionJson expect, or a field DetailItem
 * requires has no value and no default, decodeFromString throws. On the JVM that failure arrives
 * wrapped in an initialisation error at whichever access of this file came first.
 */
val previewDetailItem = collectionJson.decodeFromString(DetailItem.serializer(), detailItemJSONString)
/**
 * Decodes the movie string with the same serializer and configuration as the series value, so any
 * change to DetailItem must keep both records decodable. For example, adding a field with no
 * default that only the series string supplies, such as one read from seasons, would make this
 * call throw. Because the two values share one initialiser, that failure would also stop
 * previewDetailItem from loading. The serializer is passed in explicitly, so this call does not
 * depend on reified type inference at the call site.
 */
val previewDetailMovieItem = collectionJson.decodeFromString(DetailItem.serializer(), previewMovieData)
