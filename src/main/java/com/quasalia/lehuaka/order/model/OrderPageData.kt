/*
 * Mutable holder for one order-list tab: the tab name, a group count and a group whose items each
 * carry shop, sku, amount, status, shipping and action fields. Every object field is nullable and
 * every number has a default, so readers must handle null lists and strings.
 */
package com.quasalia.lehuaka.order.model

/**
 * 乐花卡订单列表出参
 */
class OrderPageData {
    //标题名称
    var tabName:String? = null
    //分组数目
    var count:Int = 0
    var orderNo:String? = null
    //分组查询回包
    var group:OrderGroup? = null

    class OrderGroup{
        //分组数据
        var items:List<OrderItem>? = null
        //角标
        var index:Int = 0

        class OrderItem{
            //标题
            var orderTitle:String? = null
            //sku列表
            var skus: List<ItemSku>? = null
            //店铺名称
            var shopName:String? = null
            // 商品总数
            var quantity:Int = 0
            //发货时间
            var deliveryInfo:String? = null
            //订单状态
            var status:String? = null
            /**
             * An integer status kept beside the string status; nothing here links the two.
             */
            var status2:Int = 0
            //实付金额
            var payAmount:String? = null
            //创建时间
            var createTime:String? = null
            //商品名称
            var productName:String? = null
            //商品图片
            var productImage:String? = null
            //提示语
            var actionText:String? = null
            //跳转
            var actionUrl:String? = null
            //状态文案
            var extra:ItemExtra? = null
            var shippingTip:String? = null
            var shippingTip2:String? = null
            var payType:Int = 0
            var remark:String? = null
            var expireTime:Long = 0
            var refundStatus:Int = 0
            /**
             * Defaults to 1, while every other number in this model defaults to 0.
             */
            var viewType:Int = 1

            class ItemSku{
                //sku名字
                var skuName:String? = null
                //数量
                var stock:Int = 0
                //sku图片
                var skuImage:String? = null
                //价格
                var price:Int = 0
            }

            class ItemExtra{
                var label:String? = null
                var hint:String? = null
                var icon:String? = null
                var color:String? = null
            }
        }
    }
}
