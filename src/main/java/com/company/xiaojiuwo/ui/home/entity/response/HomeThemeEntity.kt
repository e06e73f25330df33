/*
 * Holds the home theme as five sections, each a wrapper whose single app field carries that
 * section's text, colour, image URLs and link URLs. The classes only store values and have no
 * behaviour.
 */
package com.company.xiaojiuwo.ui.home.entity.response

/**
 * Only this class is a data class. The nested classes are plain, so equals compares the sections
 * by reference.
 */
data class HomeThemeEntity (
    val homePagePhoto:HomePagePhotoEntity,
    val middle:MiddleEntity,
    val function:FunctionEntity,
    val Zhongtong:ZhongtongEntity,
    val activity:ActivityEntity
){
    /**
     * Section holding one image URL and nothing else.
     */
    class HomePagePhotoEntity (
        val app: App
    ){
        class App (
            val photoUrl: String
        )
    }

    class MiddleEntity (
        val app: App
    ){
        /**
         * Three text fields and a colour string, plus a list of photos that may hold any number of
         * entries.
         */
        class App (
            val word1: String,
            val word2: String,
            val word3: String,
            val colour: String,
            val photo: List<Photo>
        ){
            class Photo (
                val photoUrl: String
            )
        }
    }

    class FunctionEntity (
        val app: App
    ){
        class App (
            val photo: Photo
        ){
            /**
             * Keeps two separate entrance lists. Each entrance pairs a label with an image URL and
             * an android link.
             */
            class Photo (
                val List1: List<Entrance>,
                val List2: List<Entrance>
            ){
                class Entrance(
                    val word1: String,
                    val photoUrl: String,
                    val androidUrl: String
                )
            }
        }
    }

    class ZhongtongEntity (
        val app: App
    ){
        /**
         * One image with its android link, where the other image sections use a list.
         */
        class App (
            val photoUrl: String,
            val androidUrl: String
        )
    }

    class ActivityEntity (
        val app: App
    ){
        /**
         * Any number of image-and-link pairs, each built like the single pair in ZhongtongEntity.
         */
        class App (
            val photo: List<Photo>
        ){
            class Photo (
                val photoUrl: String,
                val androidUrl: String
            )
        }
    }

}
