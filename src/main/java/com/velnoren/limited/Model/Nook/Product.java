/*
 * Holds one shop product as it arrives in JSON and carries it between Android components inside a
 * Parcel. Gson fills the annotated fields by their JSON keys. The fields paymentId,
 * totalPriceIncludingAddOns, promoCode, promoDiscount and paymentMethod have no annotations and
 * are set through their setters. The Parcel constructor and writeToParcel walk the same fields in
 * the same order, so the two must be changed together. Prices are kept as text, and
 * getProductPrice(boolean) is the only method here that parses them.
 */
package com.velnoren.limited.Model.Nook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.velnoren.limited.Model.ToolsModels.Dashboard.Pregnancy.ContentModel;
import com.velnoren.limited.utils.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * No no-argument constructor is declared, so Gson builds instances without running a constructor.
 * Any field whose key is missing from the JSON keeps its JVM default: null, 0 or false.
 */
public class Product implements Parcelable
{

    /**
     * Mapped from the "_id" key. productId below comes from the separate "product_id" key, and
     * nothing here ties the two together.
     */
    @SerializedName("_id")
    @Expose
    private String id;

    /**
     * Sent through the parcel with writeTypedList, so a null list comes back as null rather than
     * as an empty list.
     */
    @SerializedName("add_ons")
    @Expose
    private List<ProductAddOn> addOns = null;

    @SerializedName("bundle_identifier")
    @Expose
    private String bundleIdentifier;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * A missing key leaves this at 0, because it is a primitive int.
     */
    @SerializedName("custom_id")
    @Expose
    private int customId;

    @SerializedName("dl_product_id")
    @Expose
    private String dlProductId;

    @SerializedName("nhs_library_article_id")
    @Expose
    private String nhsLibraryArticleId;

    @SerializedName("notification_expiry")
    @Expose
    private String notificationExpiry;

    @SerializedName("product_content")
    @Expose
    private String productContent;

    @SerializedName("product_description")
    @Expose
    private String productDescription;

    @SerializedName("product_id")
    @Expose
    private String productId;

    @SerializedName("product_image_url")
    @Expose
    private String productImageUrl;

    @SerializedName("product_images")
    @Expose
    private List<String> productImages = null;

    @SerializedName("product_items")
    @Expose
    private List<String> productItems = null;

    @SerializedName("product_manufacturer")
    @Expose
    private String productManufacturer;

    @SerializedName("product_name")
    @Expose
    private String productName;

    /**
     * Kept as text. getProductPrice(boolean) parses it with Float.parseFloat, so a value with a
     * currency sign or a comma decimal separator makes that method hand back this text unchanged.
     */
    @SerializedName("product_price")
    @Expose
    private String productPrice;

    @SerializedName("product_type")
    @Expose
    private String productType;

    @SerializedName("rrp_product_price")
    @Expose
    private String rrpProductPrice;

    @SerializedName("source_url")
    @Expose
    private String sourceUrl;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("tag")
    @Expose
    private String tag;

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("updated_at")
    @Expose
    private String updatedAt;

    @SerializedName("product_old_price")
    @Expose
    private String productOldPrice;

    @SerializedName("scenario_title")
    @Expose
    private String scenarioTitle;

    /**
     * Written with writeParcelable and read back with ContentModel's class loader; a null value is
     * carried through as null.
     */
    @SerializedName("nhs_content")
    @Expose
    private ContentModel nhsContent;

    @SerializedName("items")
    @Expose
    private List<ProductItem> items = null;

    @SerializedName("estimated_delivery_date")
    @Expose
    private String estimatedDeliveryDate;

    @SerializedName("shipping_price")
    @Expose
    private String shippingPrice;

    @SerializedName("delivery_cut_off_time")
    @Expose
    private String deliveryCutOffTime;

    /**
     * Unlike addOns and items, this list goes through the parcel with the untyped writeList and
     * readArrayList pair, which resolves element classes through NookCouponModel's class loader.
     */
    @SerializedName("nook_coupons")
    @Expose
    private List<NookCouponModel> nookCouponModels;

    /**
     * These five fields carry no Gson annotations. They still round-trip through the parcel, in
     * the block that follows deliveryCutOffTime.
     */
    private String paymentId;
    private String totalPriceIncludingAddOns;
    private String promoCode;
    /**
     * Stays 0 until setPromoDiscount is called, and it is carried through the parcel as a raw
     * float.
     */
    private float promoDiscount;
    private String paymentMethod;

    /**
     * Travels through the parcel as a byte: 1 for true and 0 for false. On reading, any non-zero
     * byte becomes true.
     */
    @SerializedName("product_available")
    @Expose
    private boolean productAvailable;

    /**
     * getProductPrice(boolean) only checks that this is non-empty; its text plays no part in the
     * amount that is subtracted.
     */
    @SerializedName("pre_apply_promo_code")
    @Expose
    private String preApplyPromoCode;

    /**
     * These accessors belong to the field declared just below. The text they hold is the amount
     * that getProductPrice(boolean) subtracts from productPrice.
     */
    public String getPreApplyPromoCodeAmount()
    {
        return preApplyPromoCodeAmount;
    }

    public void setPreApplyPromoCodeAmount(String preApplyPromoCodeAmount)
    {
        this.preApplyPromoCodeAmount = preApplyPromoCodeAmount;
    }

    @SerializedName("pre_apply_promo_code_amount")
    @Expose
    private String preApplyPromoCodeAmount;

    @SerializedName("min_price")
    @Expose
    private String minPrice;



    /**
     * Reads fields in exactly the order writeToParcel wrote them. Parcel values carry no names, so
     * adding, dropping or swapping a read on one side only shifts every later field onto the wrong
     * value.
     */
    protected Product(Parcel in)
    {
        id = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so a missing list
        // stays missing after the round trip.
        addOns = in.createTypedArrayList(ProductAddOn.CREATOR);
        bundleIdentifier = in.readString();
        createdAt = in.readString();
        customId = in.readInt();
        dlProductId = in.readString();
        nhsLibraryArticleId = in.readString();
        notificationExpiry = in.readString();
        productContent = in.readString();
        productDescription = in.readString();
        productId = in.readString();
        productImageUrl = in.readString();
        // Pairs with writeStringList; a null list is read back as null.
        productImages = in.createStringArrayList();
        productItems = in.createStringArrayList();
        productManufacturer = in.readString();
        productName = in.readString();
        productPrice = in.readString();
        productType = in.readString();
        rrpProductPrice = in.readString();
        sourceUrl = in.readString();
        status = in.readString();
        tag = in.readString();
        title = in.readString();
        updatedAt = in.readString();
        productOldPrice = in.readString();
        scenarioTitle = in.readString();
        nhsContent = in.readParcelable(ContentModel.class.getClassLoader());
        items = in.createTypedArrayList(ProductItem.CREATOR);
        estimatedDeliveryDate = in.readString();
        shippingPrice = in.readString();
        deliveryCutOffTime = in.readString();

        // From here on the reads mirror the second block in writeToParcel, starting with
        // totalPriceIncludingAddOns.
        totalPriceIncludingAddOns=in.readString();
        productAvailable=in.readByte() != 0;
        preApplyPromoCode=in.readString();
        preApplyPromoCodeAmount=in.readString();
        minPrice=in.readString();
        // readArrayList returns a raw ArrayList, so this assignment is unchecked. The element
        // types are whatever writeList stored.
        nookCouponModels=in.readArrayList(NookCouponModel.class.getClassLoader());
        paymentId=in.readString();
        promoCode=in.readString();
        promoDiscount=in.readFloat();
        paymentMethod=in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild Product instances from
     * a Parcel. Renaming it or making it non-static breaks unparcelling.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>()
    {
        @Override
        public Product createFromParcel(Parcel in)
        {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size)
        {
            // Only allocates the array; every slot stays null until the caller fills it.
            return new Product[size];
        }
    };

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public List<ProductAddOn> getAddOns()
    {
        return addOns;
    }

    public void setAddOns(List<ProductAddOn> addOns)
    {
        this.addOns = addOns;
    }

    public String getBundleIdentifier()
    {
        return bundleIdentifier;
    }

    public void setBundleIdentifier(String bundleIdentifier)
    {
        this.bundleIdentifier = bundleIdentifier;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public void setCreatedAt(String createdAt)
    {
        this.createdAt = createdAt;
    }

    public int getCustomId()
    {
        return customId;
    }

    public void setCustomId(int customId)
    {
        this.customId = customId;
    }

    public String getDlProductId()
    {
        return dlProductId;
    }

    public void setDlProductId(String dlProductId)
    {
        this.dlProductId = dlProductId;
    }

    public String getNhsLibraryArticleId()
    {
        return nhsLibraryArticleId;
    }

    public void setNhsLibraryArticleId(String nhsLibraryArticleId)
    {
        this.nhsLibraryArticleId = nhsLibraryArticleId;
    }

    public String getNotificationExpiry()
    {
        return notificationExpiry;
    }

    public void setNotificationExpiry(String notificationExpiry)
    {
        this.notificationExpiry = notificationExpiry;
    }

    public String getProductContent()
    {
        return productContent;
    }

    public void setProductContent(String productContent)
    {
        this.productContent = productContent;
    }

    public String getProductDescription()
    {
        return productDescription;
    }

    public void setProductDescription(String productDescription)
    {
        this.productDescription = productDescription;
    }

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getProductImageUrl()
    {
        return productImageUrl;
    }

    public void setProductImageUrl(String productImageUrl)
    {
        this.productImageUrl = productImageUrl;
    }

    public List<String> getProductImages()
    {
        return productImages;
    }

    public void setProductImages(List<String> productImages)
    {
        this.productImages = productImages;
    }

    public List<String> getProductItems()
    {
        return productItems;
    }

    public void setProductItems(List<String> productItems)
    {
        this.productItems = productItems;
    }

    public String getProductManufacturer()
    {
        return productManufacturer;
    }

    public void setProductManufacturer(String productManufacturer)
    {
        this.productManufacturer = productManufacturer;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    /**
     * Returns the stored text with no promo amount applied; the overload below is the one that
     * subtracts it.
     */
    public String getProductPrice()
    {
        return productPrice;
    }

    // When requested, returns the price minus the pre-applied promo amount; falls back to the plain price
    public String getProductPrice(boolean returnPrice)
    {
        // Starts from the stored text, so every path that skips the discount branch returns
        // productPrice as it is, including null.
        String desiredPrice=productPrice;
        // All four conditions must hold; when returnPrice is false, this behaves like
        // getProductPrice(). For example, price "20" with amount "4.25" and any non-empty code
        // gives 15.75f and returns "15.75".
        if(returnPrice && StringUtils.isNotEmpty(preApplyPromoCode) && StringUtils.isNotEmpty(preApplyPromoCodeAmount) && StringUtils.isNotEmpty(productPrice))
        {
            try
            {
                // The pattern "0.00" always gives two decimal places. For example, a price of
                // "10.5" with an amount of "2" formats as "8.50". The decimal separator is always
                // a dot, whatever the device's locale, since callers parse the result back.
                DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                // Matches the two-digit limit of the pattern. Extra digits left over from float
                // subtraction are rounded using DecimalFormat's default half-even mode.
                df.setMaximumFractionDigits(2);
                // Either parse can throw NumberFormatException, for instance for "£5" or "5,00",
                // and the catch below turns that into the plain price.
                float preAppliedDiscount=Float.parseFloat(preApplyPromoCodeAmount);
                float price=Float.parseFloat(productPrice);
                // No lower bound is applied here: a price of "3" with an amount of "5" yields
                // "-2.00".
                float preDiscountedPrice=price-preAppliedDiscount;
                desiredPrice=df.format(preDiscountedPrice);
            }
            catch (NumberFormatException e)
            {
                // Falls back to the raw stored text rather than to an empty string or a zero
                // value.
                desiredPrice=productPrice;
            }
        }

        return  desiredPrice;
    }

    public void setProductPrice(String productPrice)
    {
        this.productPrice = productPrice;
    }

    public String getProductType()
    {
        return productType;
    }

    public void setProductType(String productType)
    {
        this.productType = productType;
    }

    public String getRrpProductPrice()
    {
        return rrpProductPrice;
    }

    public void setRrpProductPrice(String rrpProductPrice)
    {
        this.rrpProductPrice = rrpProductPrice;
    }

    public String getSourceUrl()
    {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl)
    {
        this.sourceUrl = sourceUrl;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getTag()
    {
        return tag;
    }

    public void setTag(String tag)
    {
        this.tag = tag;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getUpdatedAt()
    {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt)
    {
        this.updatedAt = updatedAt;
    }

    public String getProductOldPrice()
    {
        return productOldPrice;
    }

    public void setProductOldPrice(String productOldPrice)
    {
        this.productOldPrice = productOldPrice;
    }

    public String getScenarioTitle()
    {
        return scenarioTitle;
    }

    public void setScenarioTitle(String scenarioTitle)
    {
        this.scenarioTitle = scenarioTitle;
    }

    public ContentModel getNhsContent()
    {
        return nhsContent;
    }

    public void setNhsContent(ContentModel nhsContent)
    {
        this.nhsContent = nhsContent;
    }

    public List<ProductItem> getItems()
    {
        return items;
    }

    public void setItems(List<ProductItem> items)
    {
        this.items = items;
    }

    public String getEstimatedDeliveryDate()
    {
        return estimatedDeliveryDate;
    }

    public void setEstimatedDeliveryDate(String estimatedDeliveryDate)
    {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

    public String getShippingPrice()
    {
        return shippingPrice;
    }

    public void setShippingPrice(String shippingPrice)
    {
        this.shippingPrice = shippingPrice;
    }

    public String getDeliveryCutOffTime()
    {
        return deliveryCutOffTime;
    }

    public void setDeliveryCutOffTime(String deliveryCutOffTime)
    {
        this.deliveryCutOffTime = deliveryCutOffTime;
    }

    public List<NookCouponModel> getNookCouponModels()
    {
        return nookCouponModels;
    }

    public void setNookCouponModels(List<NookCouponModel> nookCouponModels)
    {
        this.nookCouponModels = nookCouponModels;
    }

    public String getPaymentId()
    {
        return paymentId;
    }

    public void setPaymentId(String paymentId)
    {
        this.paymentId = paymentId;
    }

    public String getTotalPriceIncludingAddOns()
    {
        return totalPriceIncludingAddOns;
    }

    public void setTotalPriceIncludingAddOns(String totalPriceIncludingAddOns)
    {
        this.totalPriceIncludingAddOns = totalPriceIncludingAddOns;
    }

    public String getPromoCode()
    {
        return promoCode;
    }

    public void setPromoCode(String promoCode)
    {
        this.promoCode = promoCode;
    }

    public float getPromoDiscount()
    {
        return promoDiscount;
    }

    public void setPromoDiscount(float promoDiscount)
    {
        this.promoDiscount = promoDiscount;
    }

    public boolean isProductAvailable()
    {
        return productAvailable;
    }

    public void setProductAvailable(boolean productAvailable)
    {
        this.productAvailable = productAvailable;
    }

    public String getPaymentMethod()
    {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod)
    {
        this.paymentMethod = paymentMethod;
    }

    public String getPreApplyPromoCode()
    {
        return preApplyPromoCode;
    }

    public void setPreApplyPromoCode(String preApplyPromoCode)
    {
        this.preApplyPromoCode = preApplyPromoCode;
    }

    public String getMinPrice()
    {
        return minPrice;
    }

    public void setMinPrice(String minPrice)
    {
        this.minPrice = minPrice;
    }

    @Override
    public String toString()
    {
        // Joins fields for logging. The tag field and every field after deliveryCutOffTime are not
        // part of this string, so payment, promo, availability, minimum price and coupon values
        // never show here.
        return "Product{" +
                "id='" + id + '\'' +
                ", addOns=" + addOns +
                ", bundleIdentifier='" + bundleIdentifier + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", customId=" + customId +
                ", dlProductId='" + dlProductId + '\'' +
                ", nhsLibraryArticleId='" + nhsLibraryArticleId + '\'' +
                ", notificationExpiry='" + notificationExpiry + '\'' +
                ", productContent='" + productContent + '\'' +
                ", productDescription='" + productDescription + '\'' +
                ", productId='" + productId + '\'' +
                ", productImageUrl='" + productImageUrl + '\'' +
                ", productImages=" + productImages +
                ", productItems=" + productItems +
                ", productManufacturer='" + productManufacturer + '\'' +
                ", productName='" + productName + '\'' +
                ", productPrice='" + productPrice + '\'' +
                ", productType='" + productType + '\'' +
                ", rrpProductPrice='" + rrpProductPrice + '\'' +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", status='" + status + '\'' +
                ", title='" + title + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", productOldPrice='" + productOldPrice + '\'' +
                ", scenarioTitle='" + scenarioTitle + '\'' +
                ", nhsContent=" + nhsContent +
                ", items=" + items +
                ", estimatedDeliveryDate='" + estimatedDeliveryDate + '\'' +
                ", shippingPrice='" + shippingPrice + '\'' +
                ", deliveryCutOffTime='" + deliveryCutOffTime + '\'' +
                '}';
    }

    /**
     * Returns an empty bitmask, which declares that the flattened form holds no special contents
     * such as file descriptors.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order here defines the read order in Product(Parcel); keep the two sequences
        // aligned field for field.
        dest.writeString(id);
        // writeTypedList writes the size, or -1 for null, and then each add-on through its own
        // writeToParcel.
        dest.writeTypedList(addOns);
        dest.writeString(bundleIdentifier);
        dest.writeString(createdAt);
        dest.writeInt(customId);
        dest.writeString(dlProductId);
        dest.writeString(nhsLibraryArticleId);
        dest.writeString(notificationExpiry);
        dest.writeString(productContent);
        dest.writeString(productDescription);
        dest.writeString(productId);
        dest.writeString(productImageUrl);
        // productImages and productItems are plain string lists, so writeStringList needs no
        // element type.
        dest.writeStringList(productImages);
        dest.writeStringList(productItems);
        dest.writeString(productManufacturer);
        dest.writeString(productName);
        dest.writeString(productPrice);
        dest.writeString(productType);
        dest.writeString(rrpProductPrice);
        dest.writeString(sourceUrl);
        dest.writeString(status);
        dest.writeString(tag);
        dest.writeString(title);
        dest.writeString(updatedAt);
        dest.writeString(productOldPrice);
        dest.writeString(scenarioTitle);
        // Passes the caller's flags on so that the nested content is written under the same write
        // flags.
        dest.writeParcelable(nhsContent, flags);
        // Same scheme as addOns: the size or -1 is written first, then each ProductItem in order.
        dest.writeTypedList(items);
        dest.writeString(estimatedDeliveryDate);
        dest.writeString(shippingPrice);
        dest.writeString(deliveryCutOffTime);

        // This second block must stay in step with the tail of Product(Parcel), from
        // totalPriceIncludingAddOns through paymentMethod.
        dest.writeString(totalPriceIncludingAddOns);
        // Encodes the boolean as 1 or 0, because the constructor reads it back with readByte and a
        // non-zero test.
        dest.writeByte((byte) (productAvailable ? 1 : 0));
        dest.writeString(preApplyPromoCode);
        dest.writeString(preApplyPromoCodeAmount);
        dest.writeString(minPrice);
        // writeList sends each element through writeValue, so every coupon must be a type that
        // Parcel can write, or this call throws at runtime.
        dest.writeList(nookCouponModels);
        dest.writeString(paymentId);
        dest.writeString(promoCode);
        // Written as a float to match readFloat in the constructor; switching either side to
        // double would misalign every later field.
        dest.writeFloat(promoDiscount);
        dest.writeString(paymentMethod);
    }
}
