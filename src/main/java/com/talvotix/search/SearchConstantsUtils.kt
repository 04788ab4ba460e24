/*
 * Holds two numbering schemes for shopping platforms, string codes and int codes, and converts
 * string codes to int codes through the lazily created singleton.
 */
package com.talvotix.search

class SearchConstantsUtils private constructor(){
    // 平台 1-淘宝 2-京东 3-拼多多 4-唯品会
    companion object{
        val instance: SearchConstantsUtils by lazy {
            SearchConstantsUtils()
        }

        const val COMMON_MALL_TB = "1"
        const val COMMON_MALL_JD = "2"
        const val COMMON_MALL_PDD = "3"
        const val COMMON_MALL_VIP = "4"
        const val COMMON_MALL_DY = "5"

        @JvmField
        val SHEEP_MALL_TB = 3

        @JvmField
        val SHEEP_MALL_JD = 2

        @JvmField
        val SHEEP_MALL_PDD = 1

        @JvmField
        val SHEEP_MALL_VIP = 4
        @JvmField
        val SHEEP_MALL_DY = 5
    }


    /**
     * TB and PDD swap numbers: "1" gives 3 and "3" gives 1, while "2", "4" and "5" keep their
     * number. Null or any unlisted string, such as "6", falls back to SHEEP_MALL_TB, which is 3.
     */
    fun transferCommonMallValueToSheep(platformType:String?):Int
    {
        when(platformType)
        {
            COMMON_MALL_JD->{
                return SHEEP_MALL_JD;
            }
            COMMON_MALL_PDD->{
                return SHEEP_MALL_PDD
            }
            COMMON_MALL_VIP->{
                return SHEEP_MALL_VIP
            }
            COMMON_MALL_TB->{
                return SHEEP_MALL_TB
            }
            COMMON_MALL_DY->{
                return SHEEP_MALL_DY
            }
            else -> {
                return SHEEP_MALL_TB
            }
        }
    }






}
