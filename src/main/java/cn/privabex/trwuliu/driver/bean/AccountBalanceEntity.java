/*
 * Carries an account's balance breakdown between Android components as a Parcelable: top-level
 * amounts, a per-entry `Details` list, a per-bank `BankTotal` list and a list of pending order id
 * strings. Each of the three classes writes its fields in a fixed order and reads them back in the
 * same order, both in its protected Parcel constructor and in its `readFromParcel` method. The
 * outer `writeToParcel` delegates each list element to that element's own `writeToParcel`, and the
 * outer constructor rebuilds the elements through the nested `CREATOR`s. Apart from the parcel
 * round trip, the classes are plain field holders with no checks on the values they store.
 */
package cn.privabex.trwuliu.driver.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The parcel layout is nine doubles, then the `details` list, the `bankTotal` list and the string
 * list. `writeToParcel`, the protected constructor and `readFromParcel` must all agree on this
 * layout, or every later field is read from the wrong offset.
 */
public class AccountBalanceEntity implements Parcelable {
    /**
     * Per-bank totals; may be null when nothing has set it or when it came from a parcel where it
     * was written as null.
     */
    private List<BankTotal> bankTotal;
    private double deposit;
    /**
     * Per-entry balance rows. They are parcelled before `bankTotal`, so their element layout must
     * stay in step with `Details.writeToParcel`.
     */
    private List<Details> details;
    private double infoFeeWithheld;
    private double insureWithheld;
    private double mainBalance;
    private double oilBalance;
    /**
     * Plain string ids. They are parcelled with `writeStringList`/`createStringArrayList` rather
     * than as typed objects.
     */
    private List<String> pendingPayOrderIds;
    private double rebateBalance;
    private double total;
    private double totalWithheld;
    private double withdrawable;

    /**
     * Leaves every double at 0.0 and every list null, so callers should null-check the list
     * getters on a freshly built instance.
     */
    public AccountBalanceEntity() {
    }

    /**
     * Returns the stored list reference, so changes made to the returned list are seen by this
     * object.
     */
    public List<BankTotal> getBankTotal() {
        return this.bankTotal;
    }

    public double getDeposit() {
        return this.deposit;
    }

    public List<Details> getDetails() {
        return this.details;
    }

    public double getInfoFeeWithheld() {
        return this.infoFeeWithheld;
    }

    public double getInsureWithheld() {
        return this.insureWithheld;
    }

    public double getMainBalance() {
        return this.mainBalance;
    }

    public double getOilBalance() {
        return this.oilBalance;
    }

    public List<String> getPendingPayOrderIds() {
        return this.pendingPayOrderIds;
    }

    public double getRebateBalance() {
        return this.rebateBalance;
    }

    public double getTotal() {
        return this.total;
    }

    public double getTotalWithheld() {
        return this.totalWithheld;
    }

    public double getWithdrawable() {
        return this.withdrawable;
    }

    /**
     * Keeps the caller's list reference as given. A later change to that list shows up here and in
     * the next `writeToParcel`.
     */
    public void setBankTotal(List<BankTotal> bankTotal) {
        this.bankTotal = bankTotal;
    }

    public void setDeposit(double deposit) {
        this.deposit = deposit;
    }

    public void setDetails(List<Details> details) {
        this.details = details;
    }

    public void setInfoFeeWithheld(double infoFeeWithheld) {
        this.infoFeeWithheld = infoFeeWithheld;
    }

    public void setInsureWithheld(double insureWithheld) {
        this.insureWithheld = insureWithheld;
    }

    public void setMainBalance(double mainBalance) {
        this.mainBalance = mainBalance;
    }

    public void setOilBalance(double oilBalance) {
        this.oilBalance = oilBalance;
    }

    public void setPendingPayOrderIds(List<String> pendingPayOrderIds) {
        this.pendingPayOrderIds = pendingPayOrderIds;
    }

    public void setRebateBalance(double rebateBalance) {
        this.rebateBalance = rebateBalance;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setTotalWithheld(double totalWithheld) {
        this.totalWithheld = totalWithheld;
    }

    public void setWithdrawable(double withdrawable) {
        this.withdrawable = withdrawable;
    }

    /**
     * Prints only some of the fields: `infoFeeWithheld`, `totalWithheld` and `pendingPayOrderIds`
     * are not included, so this text cannot tell two instances apart on those fields.
     */
    public String toString() {
        return "AccountBalanceEntity{, mainBalance=" + this.mainBalance + ", oilBalance=" + this.oilBalance + ", withdrawable=" + this.withdrawable + ", rebateBalance=" + this.rebateBalance + ", insureWithheld=" + this.insureWithheld + ", deposit=" + this.deposit + ", total=" + this.total + ", details=" + this.details + ", bankTotal=" + this.bankTotal + '}';
    }

    /**
     * Overwrites this instance in place from a parcel, using the same read order as the protected
     * constructor. A change to the field order has to be made here, in the constructor and in
     * `writeToParcel` together.
     */
    public void readFromParcel(Parcel parcel) {
        this.mainBalance = parcel.readDouble();
        this.oilBalance = parcel.readDouble();
        this.withdrawable = parcel.readDouble();
        this.rebateBalance = parcel.readDouble();
        this.insureWithheld = parcel.readDouble();
        this.infoFeeWithheld = parcel.readDouble();
        this.deposit = parcel.readDouble();
        this.total = parcel.readDouble();
        this.totalWithheld = parcel.readDouble();
        // `createTypedArrayList` calls `Details.CREATOR` once per element. It returns null when
        // the list was written as null, so `details` can come back null rather than empty.
        this.details = parcel.createTypedArrayList(Details.CREATOR);
        this.bankTotal = parcel.createTypedArrayList(BankTotal.CREATOR);
        this.pendingPayOrderIds = parcel.createStringArrayList();
    }

    /**
     * Totals for a single bank. They travel inside the outer parcel as elements of a typed list.
     */
    public static class BankTotal implements Parcelable {
        /**
         * Used by the outer class's `createTypedArrayList` to rebuild each element from the
         * parcel.
         */
        public static final Parcelable.Creator<BankTotal> CREATOR = new Parcelable.Creator<BankTotal>() {
            public BankTotal createFromParcel(Parcel parcel) {
                return new BankTotal(parcel);
            }

            // Returns an array of nulls of the requested size, as `Parcelable.Creator` expects.
            public BankTotal[] newArray(int size) {
                return new BankTotal[size];
            }
        };
        private int bankType;
        private double deposit;
        /**
         * Boxed so that "no value" (null) can be told apart from 0.0. For the same reason it is
         * parcelled with `writeValue`/`readValue` instead of `writeDouble`.
         */
        private Double frozenCashOut;
        private double insureWithheld;
        private double mainBalance;
        private double oilBalance;
        private String signMessage;
        /**
         * Boxed for the same reason as `frozenCashOut`: null survives the parcel round trip
         * through `writeValue`/`readValue`.
         */
        private Integer signStatus;
        private double total;
        private double totalWithheld;
        private double withdrawable;

        public BankTotal() {
        }

        /**
         * Reads fields in exactly the order `writeToParcel` writes them: an int, seven doubles,
         * two tagged values, then a string.
         */
        protected BankTotal(Parcel parcel) {
            this.bankType = parcel.readInt();
            this.total = parcel.readDouble();
            this.mainBalance = parcel.readDouble();
            this.oilBalance = parcel.readDouble();
            this.deposit = parcel.readDouble();
            this.withdrawable = parcel.readDouble();
            this.insureWithheld = parcel.readDouble();
            this.totalWithheld = parcel.readDouble();
            // `readValue` first reads the type tag that `writeValue` wrote, so a stored null comes
            // back as null. The cast holds only while the writer still puts a `Double` or null
            // here.
            this.frozenCashOut = (Double) parcel.readValue(Double.class.getClassLoader());
            this.signStatus = (Integer) parcel.readValue(Integer.class.getClassLoader());
            this.signMessage = parcel.readString();
        }

        /**
         * Returns 0 because none of the parcelled fields is a file descriptor.
         */
        public int describeContents() {
            return 0;
        }

        public int getBankType() {
            return this.bankType;
        }

        public double getDeposit() {
            return this.deposit;
        }

        public Double getFrozenCashOut() {
            return this.frozenCashOut;
        }

        public double getInsureWithheld() {
            return this.insureWithheld;
        }

        public double getMainBalance() {
            return this.mainBalance;
        }

        public double getOilBalance() {
            return this.oilBalance;
        }

        public String getSignMessage() {
            return this.signMessage;
        }

        public Integer getSignStatus() {
            return this.signStatus;
        }

        public double getTotal() {
            return this.total;
        }

        public double getTotalWithheld() {
            return this.totalWithheld;
        }

        public double getWithdrawable() {
            return this.withdrawable;
        }

        /**
         * Same sequence as the Parcel constructor, applied to an existing instance. Keep it
         * identical to that constructor and to `writeToParcel`.
         */
        public void readFromParcel(Parcel parcel) {
            this.bankType = parcel.readInt();
            this.total = parcel.readDouble();
            this.mainBalance = parcel.readDouble();
            this.oilBalance = parcel.readDouble();
            this.deposit = parcel.readDouble();
            this.withdrawable = parcel.readDouble();
            this.insureWithheld = parcel.readDouble();
            this.totalWithheld = parcel.readDouble();
            this.frozenCashOut = (Double) parcel.readValue(Double.class.getClassLoader());
            this.signStatus = (Integer) parcel.readValue(Integer.class.getClassLoader());
            this.signMessage = parcel.readString();
        }

        public void setBankType(int bankType) {
            this.bankType = bankType;
        }

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        public void setFrozenCashOut(Double frozenCashOut) {
            this.frozenCashOut = frozenCashOut;
        }

        public void setInsureWithheld(double insureWithheld) {
            this.insureWithheld = insureWithheld;
        }

        public void setMainBalance(double mainBalance) {
            this.mainBalance = mainBalance;
        }

        public void setOilBalance(double oilBalance) {
            this.oilBalance = oilBalance;
        }

        public void setSignMessage(String signMessage) {
            this.signMessage = signMessage;
        }

        public void setSignStatus(Integer signStatus) {
            this.signStatus = signStatus;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public void setTotalWithheld(double totalWithheld) {
            this.totalWithheld = totalWithheld;
        }

        public void setWithdrawable(double withdrawable) {
            this.withdrawable = withdrawable;
        }

        /**
         * Lists only `bankType` and four amounts; the withheld amounts, `frozenCashOut` and the
         * sign fields are left out.
         */
        public String toString() {
            return "BankTotal{bankType=" + this.bankType + ", total=" + this.total + ", mainBalance=" + this.mainBalance + ", oilBalance=" + this.oilBalance + ", deposit=" + this.deposit + '}';
        }

        /**
         * The write order here fixes the element layout that the constructor and `readFromParcel`
         * read back. The `flags` argument is not used.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.bankType);
            parcel.writeDouble(this.total);
            parcel.writeDouble(this.mainBalance);
            parcel.writeDouble(this.oilBalance);
            parcel.writeDouble(this.deposit);
            parcel.writeDouble(this.withdrawable);
            parcel.writeDouble(this.insureWithheld);
            parcel.writeDouble(this.totalWithheld);
            // `writeValue` writes a type tag before the value, so a null `frozenCashOut` or
            // `signStatus` is kept as null instead of throwing on unboxing.
            parcel.writeValue(this.frozenCashOut);
            parcel.writeValue(this.signStatus);
            parcel.writeString(this.signMessage);
        }
    }

    /**
     * One account row with company info, account numbers, amounts, two boolean flags and sign
     * status. Rows travel as elements of the outer `details` list.
     */
    public static class Details implements Parcelable {
        public static final Parcelable.Creator<Details> CREATOR = new Parcelable.Creator<Details>() {
            public Details createFromParcel(Parcel parcel) {
                return new Details(parcel);
            }

            public Details[] newArray(int size) {
                return new Details[size];
            }
        };
        private String accountName;
        private String accountNo;
        private int bankType;
        private boolean canChecked;
        private String companyName;
        private int companyType;
        private double deposit;
        private String displayName;
        /**
         * A primitive here, unlike the boxed `Double` in `BankTotal`. It is written with
         * `writeDouble` and cannot hold null.
         */
        private double frozenCashOut;
        private String icbcAccountNo;
        private long companyId;
        private double insureWithheld;
        /**
         * Together with `canChecked`, this is parcelled as a single byte: 1 for true and 0 for
         * false.
         */
        private boolean isChecked;
        private String mainAccountName;
        private String mainAccountNo;
        private double mainBalance;
        private boolean oilAccountFrozen;
        private String oilAccountName;
        private String oilAccountNo;
        private double oilBalance;
        private String signMessage;
        private Integer signStatus;
        private double total;
        private double totalWithheld;
        private double withdrawable;

        public Details() {
        }

        /**
         * Reads, in order: a long, a string, two ints, two strings, six doubles, two flag bytes,
         * five strings, a tagged Integer, a string and two doubles. This must match
         * `writeToParcel` item for item.
         */
        protected Details(Parcel parcel) {
            this.companyId = parcel.readLong();
            this.companyName = parcel.readString();
            this.bankType = parcel.readInt();
            this.companyType = parcel.readInt();
            this.accountNo = parcel.readString();
            this.accountName = parcel.readString();
            this.total = parcel.readDouble();
            this.mainBalance = parcel.readDouble();
            this.oilBalance = parcel.readDouble();
            this.insureWithheld = parcel.readDouble();
            this.withdrawable = parcel.readDouble();
            this.deposit = parcel.readDouble();
            // Any nonzero byte counts as true. `writeToParcel` only ever writes 1 or 0.
            this.isChecked = parcel.readByte() != 0;
            this.canChecked = parcel.readByte() != 0;
            this.mainAccountNo = parcel.readString();
            this.icbcAccountNo = parcel.readString();
            this.mainAccountName = parcel.readString();
            this.oilAccountNo = parcel.readString();
            this.oilAccountName = parcel.readString();
            // A tagged read, so a null `signStatus` written by `writeValue` comes back as null.
            this.signStatus = (Integer) parcel.readValue(Integer.class.getClassLoader());
            this.signMessage = parcel.readString();
            // Read with `readDouble` because this class writes `frozenCashOut` with `writeDouble`,
            // not with `writeValue` as `BankTotal` does.
            this.frozenCashOut = parcel.readDouble();
            this.totalWithheld = parcel.readDouble();
        }

        public int describeContents() {
            return 0;
        }

        public String getAccountName() {
            return this.accountName;
        }

        public String getAccountNo() {
            return this.accountNo;
        }

        public int getBankType() {
            return this.bankType;
        }

        public long getCompanyId() {
            return this.companyId;
        }

        public String getCompanyName() {
            return this.companyName;
        }

        public int getCompanyType() {
            return this.companyType;
        }

        public double getDeposit() {
            return this.deposit;
        }

        public String getDisplayName() {
            return this.displayName;
        }

        public double getFrozenCashOut() {
            return this.frozenCashOut;
        }

        public String getIcbcAccountNo() {
            return this.icbcAccountNo;
        }

        public double getInsureWithheld() {
            return this.insureWithheld;
        }

        public String getMainAccountName() {
            return this.mainAccountName;
        }

        public String getMainAccountNo() {
            return this.mainAccountNo;
        }

        public double getMainBalance() {
            return this.mainBalance;
        }

        public String getOilAccountName() {
            return this.oilAccountName;
        }

        public String getOilAccountNo() {
            return this.oilAccountNo;
        }

        public double getOilBalance() {
            return this.oilBalance;
        }

        public String getSignMessage() {
            return this.signMessage;
        }

        public Integer getSignStatus() {
            return this.signStatus;
        }

        public double getTotal() {
            return this.total;
        }

        public double getTotalWithheld() {
            return this.totalWithheld;
        }

        public double getWithdrawable() {
            return this.withdrawable;
        }

        public boolean isCanChecked() {
            return this.canChecked;
        }

        /**
         * The getter shares its name with the field, while the matching setter is `setChecked`.
         */
        public boolean isChecked() {
            return this.isChecked;
        }

        public boolean isOilAccountFrozen() {
            return this.oilAccountFrozen;
        }

        /**
         * Mirrors the Parcel constructor field for field. Any change to the order must be copied
         * here and into `writeToParcel`.
         */
        public void readFromParcel(Parcel parcel) {
            this.companyId = parcel.readLong();
            this.companyName = parcel.readString();
            this.bankType = parcel.readInt();
            this.companyType = parcel.readInt();
            this.accountNo = parcel.readString();
            this.accountName = parcel.readString();
            this.total = parcel.readDouble();
            this.mainBalance = parcel.readDouble();
            this.oilBalance = parcel.readDouble();
            this.insureWithheld = parcel.readDouble();
            this.withdrawable = parcel.readDouble();
            this.deposit = parcel.readDouble();
            this.isChecked = parcel.readByte() != 0;
            this.canChecked = parcel.readByte() != 0;
            this.mainAccountNo = parcel.readString();
            this.icbcAccountNo = parcel.readString();
            this.mainAccountName = parcel.readString();
            this.oilAccountNo = parcel.readString();
            this.oilAccountName = parcel.readString();
            this.signStatus = (Integer) parcel.readValue(Integer.class.getClassLoader());
            this.signMessage = parcel.readString();
            this.frozenCashOut = parcel.readDouble();
            this.totalWithheld = parcel.readDouble();
        }

        public void setAccountName(String accountName) {
            this.accountName = accountName;
        }

        public void setAccountNo(String accountNo) {
            this.accountNo = accountNo;
        }

        public void setBankType(int bankType) {
            this.bankType = bankType;
        }

        public void setCanChecked(boolean canChecked) {
            this.canChecked = canChecked;
        }

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }

        public void setCompanyId(long companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setCompanyType(int companyType) {
            this.companyType = companyType;
        }

        public void setDeposit(double deposit) {
            this.deposit = deposit;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setFrozenCashOut(double frozenCashOut) {
            this.frozenCashOut = frozenCashOut;
        }

        public void setIcbcAccountNo(String icbcAccountNo) {
            this.icbcAccountNo = icbcAccountNo;
        }

        public void setInsureWithheld(double insureWithheld) {
            this.insureWithheld = insureWithheld;
        }

        public void setMainAccountName(String mainAccountName) {
            this.mainAccountName = mainAccountName;
        }

        public void setMainAccountNo(String mainAccountNo) {
            this.mainAccountNo = mainAccountNo;
        }

        public void setMainBalance(double mainBalance) {
            this.mainBalance = mainBalance;
        }

        public void setOilAccountFrozen(boolean oilAccountFrozen) {
            this.oilAccountFrozen = oilAccountFrozen;
        }

        public void setOilAccountName(String oilAccountName) {
            this.oilAccountName = oilAccountName;
        }

        public void setOilAccountNo(String oilAccountNo) {
            this.oilAccountNo = oilAccountNo;
        }

        public void setOilBalance(double oilBalance) {
            this.oilBalance = oilBalance;
        }

        public void setSignMessage(String signMessage) {
            this.signMessage = signMessage;
        }

        public void setSignStatus(Integer signStatus) {
            this.signStatus = signStatus;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public void setTotalWithheld(double totalWithheld) {
            this.totalWithheld = totalWithheld;
        }

        public void setWithdrawable(double withdrawable) {
            this.withdrawable = withdrawable;
        }

        /**
         * Covers the company, account and amount fields only; the flags, the extra account
         * numbers, the sign fields, `frozenCashOut` and `totalWithheld` are left out.
         */
        public String toString() {
            return "Details{companyId=" + this.companyId + ", companyName='" + this.companyName + '\'' + ", bankType=" + this.bankType + ", companyType=" + this.companyType + ", accountNo='" + this.accountNo + '\'' + ", accountName='" + this.accountName + '\'' + ", total=" + this.total + ", mainBalance=" + this.mainBalance + ", oilBalance=" + this.oilBalance + ", insureWithheld=" + this.insureWithheld + ", withdrawable=" + this.withdrawable + ", deposit=" + this.deposit + '}';
        }

        /**
         * The sequence written here is the one the constructor and `readFromParcel` read. The
         * `flags` argument is not used.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeLong(this.companyId);
            parcel.writeString(this.companyName);
            parcel.writeInt(this.bankType);
            parcel.writeInt(this.companyType);
            parcel.writeString(this.accountNo);
            parcel.writeString(this.accountName);
            parcel.writeDouble(this.total);
            parcel.writeDouble(this.mainBalance);
            parcel.writeDouble(this.oilBalance);
            parcel.writeDouble(this.insureWithheld);
            parcel.writeDouble(this.withdrawable);
            parcel.writeDouble(this.deposit);
            // Booleans are written as bytes (1 or 0) because the reader decodes them with
            // `readByte() != 0`.
            parcel.writeByte(this.isChecked ? (byte) 1 : 0);
            parcel.writeByte(this.canChecked ? (byte) 1 : 0);
            parcel.writeString(this.mainAccountNo);
            parcel.writeString(this.icbcAccountNo);
            parcel.writeString(this.mainAccountName);
            parcel.writeString(this.oilAccountNo);
            parcel.writeString(this.oilAccountName);
            // `writeValue` is used instead of `writeInt` so that a null `signStatus` does not
            // throw on unboxing.
            parcel.writeValue(this.signStatus);
            parcel.writeString(this.signMessage);
            parcel.writeDouble(this.frozenCashOut);
            parcel.writeDouble(this.totalWithheld);
        }
    }


    /**
     * The entry point used by the Android framework to rebuild an instance from a parcel, for
     * example when it is passed in an Intent or Bundle.
     */
    public static final Parcelable.Creator<AccountBalanceEntity> CREATOR = new Parcelable.Creator<AccountBalanceEntity>() {
        @Override
        public AccountBalanceEntity[] newArray(int size) {
            return new AccountBalanceEntity[size];
        }

        @Override
        public AccountBalanceEntity createFromParcel(Parcel parcel) {
            // Delegates to the protected Parcel constructor, which rebuilds the nested lists
            // through their own `CREATOR`s.
            return new AccountBalanceEntity(parcel);
        }
    };


    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(this.mainBalance);
        parcel.writeDouble(this.oilBalance);
        parcel.writeDouble(this.withdrawable);
        parcel.writeDouble(this.rebateBalance);
        parcel.writeDouble(this.insureWithheld);
        parcel.writeDouble(this.infoFeeWithheld);
        parcel.writeDouble(this.deposit);
        parcel.writeDouble(this.total);
        parcel.writeDouble(this.totalWithheld);
        // `writeTypedList` writes -1 for a null list, or the count followed by each element's own
        // `writeToParcel`. This is how the readers get back either null or a fresh list.
        parcel.writeTypedList(this.details);
        parcel.writeTypedList(this.bankTotal);
        parcel.writeStringList(this.pendingPayOrderIds);
    }

    /**
     * Reads the nine doubles and three lists in the same order `writeToParcel` wrote them. The
     * nested lists are built through `Details.CREATOR` and `BankTotal.CREATOR`.
     */
    protected AccountBalanceEntity(Parcel parcel) {
        this.mainBalance = parcel.readDouble();
        this.oilBalance = parcel.readDouble();
        this.withdrawable = parcel.readDouble();
        this.rebateBalance = parcel.readDouble();
        this.insureWithheld = parcel.readDouble();
        this.infoFeeWithheld = parcel.readDouble();
        this.deposit = parcel.readDouble();
        this.total = parcel.readDouble();
        this.totalWithheld = parcel.readDouble();
        this.details = parcel.createTypedArrayList(Details.CREATOR);
        this.bankTotal = parcel.createTypedArrayList(BankTotal.CREATOR);
        this.pendingPayOrderIds = parcel.createStringArrayList();
    }
}
