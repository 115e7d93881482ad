/*
 * Defines the command numbers and wire messages for setting, deleting and delivering push-related
 * data. Each message is an immutable protobuf lite class paired with a mutable Builder, and both
 * implement a read-only OrBuilder interface. Input comes through a message's static PARSER, whose
 * private streaming constructor reads tagged fields and sets one presence bit per field in
 * bitField0_. Output goes through getSerializedSize and writeTo, which emit only fields whose bit
 * is set, and build refuses a message whose required fields are absent. UserConfig nests a
 * NodisturbInfo made of two TimePoint values, SetUserConfigRequest wraps a UserConfig, and five
 * types carry no fields and always serialize to zero bytes.
 */
package com.nd.sdp.im.protobuf.rpc;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;

/**
 * Outer holder for the enum, the message classes and their interfaces; it keeps no state of its
 * own, and every member is static or a nested type.
 */
public final class Apns {
    /**
     * Private so the holder cannot be instantiated from outside; callers only use its nested types
     * and static method.
     */
    private Apns() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The body is empty, so calling this leaves the given registry unchanged; the parsers below
     * accept a registry but none of the messages read anything from it.
     */
    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    /**
     * Maps each command to a fixed 16-bit number. The second constructor argument is that number
     * in decimal, so 53248 is 0xD000 and 50195 is 0xC413, and it is the only argument kept.
     * getNumber returns it and valueOf inverts it.
     */
    public enum CmdIDs
            implements Internal.EnumLite {
        /**
         * <code>CmdID_PushPersonalChatMsg = 0xD000;</code>
         */
        CmdID_PushPersonalChatMsg(0, 53248),
        /**
         * <code>CmdID_SetUserConfig = 0xD100;</code>
         */
        CmdID_SetUserConfig(1, 53504),
        /**
         * <code>CmdID_DeleteUserConfig = 0xD101;</code>
         */
        CmdID_DeleteUserConfig(2, 53505),
        /**
         * <code>CmdID_AddCert = 0xC413;</code>
         */
        CmdID_AddCert(3, 50195),
        /**
         * <code>CmdID_DelCert = 0xC414;</code>
         */
        CmdID_DelCert(4, 50196),
        /**
         * <code>CmdID_UpdateCert = 0xC415;</code>
         */
        CmdID_UpdateCert(5, 50197),
        /**
         * <code>CmdID_ServiceConifg = 0xC416;</code>
         */
        CmdID_ServiceConifg(6, 50198),
        /**
         * <code>CmdID_EmileFile = 0xC417;</code>
         */
        CmdID_EmileFile(7, 50199),
        /**
         * <code>CmdID_LanguageAdd = 0xC418;</code>
         */
        CmdID_LanguageAdd(8, 50200),
        /**
         * <code>CmdID_NationalElse = 0xC419;</code>
         */
        CmdID_NationalElse(9, 50201),;

        /**
         * <code>CmdID_PushPersonalChatMsg = 0xD000;</code>
         */
        public static final int CmdID_PushPersonalChatMsg_VALUE = 0xD000;
        /**
         * <code>CmdID_SetUserConfig = 0xD100;</code>
         */
        public static final int CmdID_SetUserConfig_VALUE = 0xD100;
        /**
         * <code>CmdID_DeleteUserConfig = 0xD101;</code>
         */
        public static final int CmdID_DeleteUserConfig_VALUE = 0xD101;
        /**
         * <code>CmdID_AddCert = 0xC413;</code>
         */
        public static final int CmdID_AddCert_VALUE = 0xC413;
        /**
         * <code>CmdID_DelCert = 0xC414;</code>
         */
        public static final int CmdID_DelCert_VALUE = 0xC414;
        /**
         * <code>CmdID_UpdateCert = 0xC415;</code>
         */
        public static final int CmdID_UpdateCert_VALUE = 0xC415;
        /**
         * <code>CmdID_ServiceConifg = 0xC416;</code>
         */
        public static final int CmdID_ServiceConifg_VALUE = 0xC416;
        /**
         * <code>CmdID_EmileFile = 0xC417;</code>
         */
        public static final int CmdID_EmileFile_VALUE = 0xC417;
        /**
         * <code>CmdID_LanguageAdd = 0xC418;</code>
         */
        public static final int CmdID_LanguageAdd_VALUE = 0xC418;
        /**
         * <code>CmdID_NationalElse = 0xC419;</code>
         */
        public static final int CmdID_NationalElse_VALUE = 0xC419;
        /**
         * Lookup object handed to the protobuf runtime for enum fields; it forwards to valueOf, so
         * an unknown number yields null rather than an exception.
         */
        private static Internal.EnumLiteMap<CmdIDs> internalValueMap
                = new Internal.EnumLiteMap<CmdIDs>() {
            public CmdIDs findValueByNumber(int number) {
                // Delegates to the switch below, so this map and valueOf can never disagree.
                return CmdIDs.valueOf(number);
            }
        };

        /**
         * Returns the wire number, not the declaration position: CmdID_AddCert gives 50195
         * although it is the fourth constant.
         */
        public final int getNumber() {
            return value;
        }

        /**
         * Reverse lookup by wire number using the same hex constants. For example 0xC416, which is
         * 50198, returns CmdID_ServiceConifg. Any unlisted number, including 0 and small values
         * such as 3, reaches the default branch and yields null, so callers must check for null
         * before using the result.
         */
        public static CmdIDs valueOf(int value) {
            switch (value) {
                case 0xD000:
                    return CmdID_PushPersonalChatMsg;
                case 0xD100:
                    return CmdID_SetUserConfig;
                case 0xD101:
                    return CmdID_DeleteUserConfig;
                case 0xC413:
                    return CmdID_AddCert;
                case 0xC414:
                    return CmdID_DelCert;
                case 0xC415:
                    return CmdID_UpdateCert;
                case 0xC416:
                    return CmdID_ServiceConifg;
                case 0xC417:
                    return CmdID_EmileFile;
                case 0xC418:
                    return CmdID_LanguageAdd;
                case 0xC419:
                    return CmdID_NationalElse;
                default:
                    // Null, not an exception, signals an unknown command number.
                    return null;
            }
        }

        /**
         * Returns the single shared map instance on each call.
         */
        public static Internal.EnumLiteMap<CmdIDs> internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Wire number fixed at construction; final, so a constant's number cannot change at run
         * time.
         */
        private final int value;

        private CmdIDs(int index, int value) {
            // Only the wire value is stored; getNumber and valueOf both depend on it matching the
            // hex constants declared above.
            this.value = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        // @@protoc_insertion_point(enum_scope:apns.CmdIDs)
    }

    /**
     * Carries one message to push: a nested Package.Uri in field 1, an unsigned 64-bit id in field
     * 2, an unsigned 32-bit time in field 3, raw content bytes in field 11 and an optional
     * unsigned count in field 12. Instances never change after construction, which lets the
     * initialization check and the serialized size be computed once and cached.
     */
    public static final class PushPersonalChatMsgRequest extends
            GeneratedMessageLite
            implements PushPersonalChatMsgRequestOrBuilder {
        /**
         * Shared instance with every field at its default and no presence bits set; created in the
         * static block below and compared by identity in Builder.mergeFrom.
         */
        private static final PushPersonalChatMsgRequest defaultInstance;
        /**
         * Wire field numbers; the parsing switch uses tags built as (number << 3) | wireType, so
         * SENDER_UA_URI 1 with length-delimited type 2 gives 10.
         */
        public static final int SENDER_UA_URI_FIELD_NUMBER = 1;
        public static final int MSG_ID_FIELD_NUMBER = 2;
        public static final int MSG_TIME_FIELD_NUMBER = 3;
        /**
         * Numbers 4 to 10 are not used by this message, so the content and badge tags jump to 90
         * and 96 in the parsing switch.
         */
        public static final int CONTENT_FIELD_NUMBER = 11;
        public static final int BADGE_FIELD_NUMBER = 12;
        /**
         * Parses by running the private streaming constructor. The inherited parseFrom methods
         * then reject a result whose required fields are absent, while parsePartialFrom returns it
         * as is.
         */
        public static Parser<PushPersonalChatMsgRequest> PARSER
                = new AbstractParser<PushPersonalChatMsgRequest>() {
            public PushPersonalChatMsgRequest parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Each call builds a new message; the parser itself keeps no state between calls.
                return new PushPersonalChatMsgRequest(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;

        static {
            // Built with the no-op constructor and then given defaults by initFields, so getters
            // on the default instance return empty values rather than null.
            defaultInstance = new PushPersonalChatMsgRequest(true);
            defaultInstance.initFields();
        }

        /**
         * Presence bits: 0x01 senderUaUri, 0x02 msgId, 0x04 msgTime, 0x08 content, 0x10 badge. A
         * set bit means the field was read or set, even if the value equals its default.
         */
        private int bitField0_;
        /**
         * Holds Package.Uri's default instance when absent, never null once initFields has run.
         */
        private Package.Uri senderUaUri_;
        /**
         * Stores a uint64 in a signed long, so values of 2^63 and above read back as negative
         * numbers.
         */
        private long msgId_;
        /**
         * Stores a uint32 in a signed int; values above 2^31 - 1 read back as negative.
         */
        private int msgTime_;
        private ByteString content_;
        private int badge_;
        /**
         * Cache for isInitialized: -1 not yet checked, 0 false, 1 true; caching holds because
         * fields are not reassigned after construction.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Cache for getSerializedSize: -1 until first computed, then the byte count.
         */
        private int memoizedSerializedSize = -1;

        // Use PushPersonalChatMsgRequest.newBuilder() to construct.
        private PushPersonalChatMsgRequest(GeneratedMessageLite.Builder builder) {
            // Used only by Builder.buildPartial, which assigns every field and the presence bits
            // directly after this returns.
            super(builder);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Leaves fields at Java defaults (null and zero); only the static block uses it, and it
         * calls initFields right after.
         */
        private PushPersonalChatMsgRequest(boolean noInit) {
        }

        private PushPersonalChatMsgRequest(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults are set before reading so that fields absent from the input read as
            // defaults, not null, when the loop ends.
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 at end of input or at the current length limit, which the
                    // first case turns into loop exit.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Any tag not listed goes to parseUnknownField; it returns false on an
                        // end-group tag, which also ends the loop. The default label sits before
                        // the cases, but Java matches by value, so its position does not change
                        // dispatch.
                        default: {
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Field 1, length-delimited: 1 << 3 | 2 = 10.
                        case 10: {
                            Package.Uri.Builder subBuilder = null;
                            // If field 1 already appeared, its current value seeds a builder so
                            // the new occurrence is merged into it instead of replacing it.
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                subBuilder = senderUaUri_.toBuilder();
                            }
                            senderUaUri_ = input.readMessage(Package.Uri.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                // Fields set in the second occurrence override those of the first;
                                // fields only in the first survive.
                                subBuilder.mergeFrom(senderUaUri_);
                                senderUaUri_ = subBuilder.buildPartial();
                            }
                            // The bit is set after the read, so a failure inside readMessage
                            // leaves the field marked absent.
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // Field 2, varint: 2 << 3 | 0 = 16. A repeated occurrence overwrites the
                        // earlier value.
                        case 16: {
                            bitField0_ |= 0x00000002;
                            msgId_ = input.readUInt64();
                            break;
                        }
                        // Field 3, varint: 3 << 3 = 24.
                        case 24: {
                            bitField0_ |= 0x00000004;
                            msgTime_ = input.readUInt32();
                            break;
                        }
                        // Field 11, length-delimited: 11 << 3 | 2 = 90. The bytes are kept as
                        // given, with no decoding.
                        case 90: {
                            bitField0_ |= 0x00000008;
                            content_ = input.readBytes();
                            break;
                        }
                        // Field 12, varint: 12 << 3 = 96.
                        case 96: {
                            bitField0_ |= 0x00000010;
                            badge_ = input.readUInt32();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches this partly filled message so Builder.mergeFrom can keep the fields
                // read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors are rewrapped so callers deal with one exception type, which
                // also carries the partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, before the constructor returns or throws.
                makeExtensionsImmutable();
            }
        }

        /**
         * Same object on each call; it has no presence bits set, so every has-method returns
         * false.
         */
        public static PushPersonalChatMsgRequest getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Like every parseFrom overload here, throws InvalidProtocolBufferException when
         * senderUaUri, msgId, msgTime or content is absent, not only when the bytes are malformed.
         */
        public static PushPersonalChatMsgRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * The registry is passed through to nested reads such as the Package.Uri field.
         */
        public static PushPersonalChatMsgRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Parses the whole array as one message; trailing bytes are read as further fields, not
         * ignored.
         */
        public static PushPersonalChatMsgRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PushPersonalChatMsgRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads until the stream ends, not until a message boundary, so streams that hold several
         * messages need parseDelimitedFrom.
         */
        public static PushPersonalChatMsgRequest parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static PushPersonalChatMsgRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Expects a varint length before the message bytes; returns null when the stream is
         * already at its end, rather than throwing.
         */
        public static PushPersonalChatMsgRequest parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static PushPersonalChatMsgRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Reads from the stream's current position until tag 0 or the stream's limit, then checks
         * the required fields.
         */
        public static PushPersonalChatMsgRequest parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static PushPersonalChatMsgRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * New builder with every presence bit clear, so build fails until the four required fields
         * are set.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(
                PushPersonalChatMsgRequest prototype) {
            // Copies only fields whose presence bits are set in the prototype; passing the default
            // instance returns an empty builder.
            return newBuilder().mergeFrom(prototype);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            // The returned builder is independent: changing it does not alter this message.
            return newBuilder(this);
        }

        public boolean hasSenderUaUri() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public Package.Uri getSenderUaUri() {
            // Never null: returns Package.Uri's default instance when the field is absent, so
            // check hasSenderUaUri to tell the two apart.
            return senderUaUri_;
        }

        public boolean hasMsgId() {
            // Read directly from bit 0x02, which only the parser and Builder.buildPartial set.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public long getMsgId() {
            // 0 when absent; hasMsgId separates an explicit 0 from a missing value.
            return msgId_;
        }

        public boolean hasMsgTime() {
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public int getMsgTime() {
            // 0 when absent; a stored uint32 above 2^31 - 1 comes back negative.
            return msgTime_;
        }

        public boolean hasContent() {
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public ByteString getContent() {
            // ByteString.EMPTY when absent; an empty but present content also returns EMPTY, with
            // hasContent true.
            return content_;
        }

        public boolean hasBadge() {
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public int getBadge() {
            // 0 when absent; badge is the only optional field of this message.
            return badge_;
        }

        /**
         * Defaults match the Builder's initial field values, so a parsed message and a fresh
         * builder agree on absent fields.
         */
        private void initFields() {
            senderUaUri_ = Package.Uri.getDefaultInstance();
            msgId_ = 0L;
            msgTime_ = 0;
            content_ = ByteString.EMPTY;
            badge_ = 0;
        }

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            // After the first call the cached byte answers directly.
            if (isInitialized != -1) return isInitialized == 1;

            // Checks presence of senderUaUri, msgId, msgTime and content in that order and stops
            // at the first absent one; the nested Uri's own initialization is not checked here.
            if (!hasSenderUaUri()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasMsgId()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasMsgTime()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasContent()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // Cached as true; the fields cannot change afterwards, so the answer stays valid.
            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Computes and caches the total size before writing; the returned value is not used
            // here.
            getSerializedSize();
            // Fields are written in field-number order and only when their bit is set, so an
            // explicitly set default value is still written.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, senderUaUri_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                // A negative msgId is written as an unsigned value of ten varint bytes.
                output.writeUInt64(2, msgId_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                output.writeUInt32(3, msgTime_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // Written with a length prefix followed by the raw bytes.
                output.writeBytes(11, content_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeUInt32(12, badge_);
            }
        }

        public int getSerializedSize() {
            // Returns the cached value when present; the first call walks the set fields.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Example: msgId 5, msgTime 100, badge 300, 3 content bytes and a Uri of 4 serialized
            // bytes give 2 (tag, 1-byte varint) + 2 + 3 (tag, 2-byte 300) + 5 (tag 90, length, 3
            // bytes) + 6 (tag, length, 4 bytes) = 18.
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Includes the tag, the length prefix and the nested message's own size.
                size += CodedOutputStream
                        .computeMessageSize(1, senderUaUri_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream.computeUInt64Size(2, msgId_);
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream.computeUInt32Size(3, msgTime_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream.computeBytesSize(11, content_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream.computeUInt32Size(12, badge_);
            }
            // Stored once; later calls and writeTo reuse it.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization is handed to the superclass's replacement object.
         */
        protected Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * The same static PARSER that the parseFrom methods use.
         */
        public Parser<PushPersonalChatMsgRequest> getParserForType() {
            return PARSER;
        }

        public PushPersonalChatMsgRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Mutable counterpart that collects values and presence bits and produces messages with
         * build or buildPartial. The builder stays usable after building; later changes reassign
         * its own fields and leave built messages untouched.
         */
        public final static class Builder extends
                GeneratedMessageLite.Builder<
                        PushPersonalChatMsgRequest, Builder>
                implements PushPersonalChatMsgRequestOrBuilder {
            /**
             * Same bit layout as the message's bitField0_, so buildPartial can copy bits position
             * by position.
             */
            private int bitField0_;
            /**
             * Field defaults match the message's initFields.
             */
            private Package.Uri senderUaUri_ = Package.Uri.getDefaultInstance();
            private long msgId_;
            private int msgTime_;
            private ByteString content_ = ByteString.EMPTY;
            private int badge_;

            /**
             * The constructor leaves every bit clear; create and the static newBuilder methods are
             * the only entry points.
             */
            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Resets each field to its default and clears its bit after the superclass reset, so
             * the builder can be reused for a new message.
             */
            public Builder clear() {
                super.clear();
                senderUaUri_ = Package.Uri.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000001);
                msgId_ = 0L;
                bitField0_ = (bitField0_ & ~0x00000002);
                msgTime_ = 0;
                bitField0_ = (bitField0_ & ~0x00000004);
                content_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000008);
                badge_ = 0;
                bitField0_ = (bitField0_ & ~0x00000010);
                return this;
            }

            /**
             * Snapshots the current state with buildPartial, which skips the required-field check,
             * and merges it into a new builder, so absent required fields stay absent in the copy.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public PushPersonalChatMsgRequest getDefaultInstanceForType() {
                return PushPersonalChatMsgRequest.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException, an unchecked exception, when any of the four
             * required fields is unset; use buildPartial to obtain an incomplete message.
             */
            public PushPersonalChatMsgRequest build() {
                PushPersonalChatMsgRequest result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the current values into a new message without checking required fields.
             */
            public PushPersonalChatMsgRequest buildPartial() {
                PushPersonalChatMsgRequest result
                        = new PushPersonalChatMsgRequest(this);
                // Bits are copied position by position; for example builder bits 0x0B
                // (senderUaUri, msgId, content) become message bits 0x0B.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                // Values are copied even when their bit is clear; the message then holds the
                // default and reports the field absent.
                result.senderUaUri_ = senderUaUri_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.msgId_ = msgId_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.msgTime_ = msgTime_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.content_ = content_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.badge_ = badge_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(PushPersonalChatMsgRequest other) {
                // Identity check only; an equal but distinct empty message walks the checks below
                // with the same result.
                if (other == PushPersonalChatMsgRequest.getDefaultInstance()) {
                    return this;
                }
                // The message field merges into any value already present, while the scalar and
                // bytes fields below overwrite.
                if (other.hasSenderUaUri()) {
                    mergeSenderUaUri(other.getSenderUaUri());
                }
                if (other.hasMsgId()) {
                    setMsgId(other.getMsgId());
                }
                if (other.hasMsgTime()) {
                    setMsgTime(other.getMsgTime());
                }
                if (other.hasContent()) {
                    setContent(other.getContent());
                }
                if (other.hasBadge()) {
                    setBadge(other.getBadge());
                }
                return this;
            }

            public final boolean isInitialized() {
                // Same required set as the message, read from the builder's bits; badge never
                // affects the answer.
                return hasSenderUaUri() && hasMsgId() && hasMsgTime() && hasContent();
            }

            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // On a parse error the partial message is merged in the finally block before the
                // exception propagates, so fields read before the error stay in this builder.
                PushPersonalChatMsgRequest parsedMessage = null;
                try {
                    // parsePartialFrom skips the required-field check, so incomplete input merges
                    // without error.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PushPersonalChatMsgRequest) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        // Also runs on success; merging is what moves the parsed values into this
                        // builder.
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasSenderUaUri() {
                // Set by setSenderUaUri and mergeSenderUaUri, cleared by clearSenderUaUri and
                // clear.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            public Package.Uri getSenderUaUri() {
                // Default Package.Uri when unset, never null.
                return senderUaUri_;
            }

            public Builder setSenderUaUri(Package.Uri value) {
                // Rejects null; use clearSenderUaUri to remove the field.
                if (value == null) {
                    throw new NullPointerException();
                }
                senderUaUri_ = value;


                bitField0_ |= 0x00000001;
                return this;
            }

            public Builder setSenderUaUri(Package.Uri.Builder builderForValue) {
                // Calls build on the given builder, which throws if that builder lacks required
                // values of its own.
                senderUaUri_ = builderForValue.build();


                bitField0_ |= 0x00000001;
                return this;
            }

            public Builder mergeSenderUaUri(Package.Uri value) {
                // Merges field by field only when a non-default value is already held; otherwise
                // the argument replaces it outright. On a fresh builder this behaves like
                // setSenderUaUri.
                if (((bitField0_ & 0x00000001) == 0x00000001) &&
                        senderUaUri_ != Package.Uri.getDefaultInstance()) {
                    // A new builder seeded with the current value receives the argument's set
                    // fields and yields a new object; the old value is not modified.
                    senderUaUri_ =
                            Package.Uri.newBuilder(senderUaUri_).mergeFrom(value).buildPartial();
                } else {
                    senderUaUri_ = value;
                }


                bitField0_ |= 0x00000001;
                return this;
            }

            public Builder clearSenderUaUri() {
                // Restores the default instance; build then fails until the field is set again,
                // since it is required.
                senderUaUri_ = Package.Uri.getDefaultInstance();


                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            /**
             * <code>required uint64 msg_id = 2;</code>
             */
            public boolean hasMsgId() {
                // Set by setMsgId and by merges, cleared by clearMsgId and clear.
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>required uint64 msg_id = 2;</code>
             */
            public long getMsgId() {
                // 0 when unset.
                return msgId_;
            }

            /**
             * <code>required uint64 msg_id = 2;</code>
             */
            public Builder setMsgId(long value) {
                // Any long is accepted; a negative value is serialized as a uint64 above 2^63 - 1
                // and takes ten varint bytes.
                bitField0_ |= 0x00000002;
                msgId_ = value;


                return this;
            }

            /**
             * <code>required uint64 msg_id = 2;</code>
             */
            public Builder clearMsgId() {
                // Drops a required field, so build fails until setMsgId is called again.
                bitField0_ = (bitField0_ & ~0x00000002);
                msgId_ = 0L;


                return this;
            }

            /**
             * <code>required uint32 msg_time = 3;</code>
             */
            public boolean hasMsgTime() {
                // Bit 0x04 of the builder's presence bits.
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * <code>required uint32 msg_time = 3;</code>
             */
            public int getMsgTime() {
                // 0 when unset.
                return msgTime_;
            }

            /**
             * <code>required uint32 msg_time = 3;</code>
             */
            public Builder setMsgTime(int value) {
                // A negative int is written as an unsigned 32-bit value and takes five varint
                // bytes.
                bitField0_ |= 0x00000004;
                msgTime_ = value;


                return this;
            }

            /**
             * <code>required uint32 msg_time = 3;</code>
             */
            public Builder clearMsgTime() {
                // Drops a required field, so build fails until it is set again.
                bitField0_ = (bitField0_ & ~0x00000004);
                msgTime_ = 0;


                return this;
            }

            /**
             * <code>required bytes content = 11;</code>
             */
            public boolean hasContent() {
                // True even when the set content is ByteString.EMPTY.
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * <code>required bytes content = 11;</code>
             */
            public ByteString getContent() {
                // ByteString.EMPTY when unset.
                return content_;
            }

            /**
             * <code>required bytes content = 11;</code>
             */
            public Builder setContent(ByteString value) {
                // Rejects null; an empty ByteString is a valid, present value.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000008;
                content_ = value;


                return this;
            }

            /**
             * <code>required bytes content = 11;</code>
             */
            public Builder clearContent() {
                bitField0_ = (bitField0_ & ~0x00000008);
                // Restores the default instance's content, which is ByteString.EMPTY per
                // initFields, and drops a required field.
                content_ = getDefaultInstance().getContent();


                return this;
            }

            /**
             * <code>optional uint32 badge = 12;</code>
             */
            public boolean hasBadge() {
                // Only optional field; its absence never blocks build.
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            /**
             * <code>optional uint32 badge = 12;</code>
             */
            public int getBadge() {
                // 0 when unset.
                return badge_;
            }

            /**
             * <code>optional uint32 badge = 12;</code>
             */
            public Builder setBadge(int value) {
                // Setting 0 still marks the field present, so it is written as two bytes (tag 96
                // and a 0 varint).
                bitField0_ |= 0x00000010;
                badge_ = value;


                return this;
            }

            /**
             * <code>optional uint32 badge = 12;</code>
             */
            public Builder clearBadge() {
                // Removes the field from output; build is unaffected.
                bitField0_ = (bitField0_ & ~0x00000010);
                badge_ = 0;


                return this;
            }

            // @@protoc_insertion_point(builder_scope:apns.PushPersonalChatMsgRequest)
        }
    }

    /**
     * Read-only view shared by the message and its Builder, so code can accept either one.
     */
    public interface PushPersonalChatMsgRequestOrBuilder extends
            MessageLiteOrBuilder {
        boolean hasSenderUaUri();

        /**
         * Returns the default Package.Uri when absent, never null.
         */
        Package.Uri getSenderUaUri();

        /**
         * <code>required uint64 msg_id = 2;</code>
         */
        boolean hasMsgId();

        /**
         * <code>required uint64 msg_id = 2;</code>
         */
        long getMsgId();

        /**
         * <code>required uint32 msg_time = 3;</code>
         */
        boolean hasMsgTime();

        /**
         * <code>required uint32 msg_time = 3;</code>
         */
        int getMsgTime();

        /**
         * <code>required bytes content = 11;</code>
         */
        boolean hasContent();

        /**
         * <code>required bytes content = 11;</code>
         */
        ByteString getContent();

        /**
         * <code>optional uint32 badge = 12;</code>
         */
        boolean hasBadge();

        /**
         * <code>optional uint32 badge = 12;</code>
         */
        int getBadge();
    }

    /**
     * Message with no fields: parsing consumes tags until tag 0 without storing any of them, and
     * serializing always produces zero bytes. Its Builder has no state, so build always succeeds.
     */
    public static final class PushPersonalChatMsgResponse extends
            GeneratedMessageLite
            implements PushPersonalChatMsgResponseOrBuilder {
        /**
         * Shared empty instance, created in the static block below.
         */
        private static final PushPersonalChatMsgResponse defaultInstance;
        /**
         * Parses through the streaming constructor; with no required fields, parseFrom never
         * rejects the result as incomplete.
         */
        public static Parser<PushPersonalChatMsgResponse> PARSER
                = new AbstractParser<PushPersonalChatMsgResponse>() {
            public PushPersonalChatMsgResponse parsePartialFrom(CodedInputStream input,
                                                                ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new PushPersonalChatMsgResponse(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;

        static {
            // initFields has nothing to set here; the call keeps the same construction order as
            // the other messages.
            defaultInstance = new PushPersonalChatMsgResponse(true);
            defaultInstance.initFields();
        }

        /**
         * Caches that always settle to 1 and 0.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        /**
         * Used only by Builder.buildPartial.
         */
        private PushPersonalChatMsgResponse(GeneratedMessageLite.Builder builder) {
            super(builder);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private PushPersonalChatMsgResponse(boolean noInit) {
        }

        private PushPersonalChatMsgResponse(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // No fields to default; the loop below only consumes input.
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Every nonzero tag reaches this branch; a false return from
                            // parseUnknownField ends parsing.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message carries no data, but attaching it keeps Builder.mergeFrom's
                // recovery path uniform.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped as InvalidProtocolBufferException.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        public static PushPersonalChatMsgResponse getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Accepts any well-formed input, including bytes holding fields this class does not
         * define.
         */
        public static PushPersonalChatMsgResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PushPersonalChatMsgResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PushPersonalChatMsgResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PushPersonalChatMsgResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end.
         */
        public static PushPersonalChatMsgResponse parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static PushPersonalChatMsgResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Returns null when the stream is already at its end; otherwise reads one length-prefixed
         * message.
         */
        public static PushPersonalChatMsgResponse parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static PushPersonalChatMsgResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static PushPersonalChatMsgResponse parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static PushPersonalChatMsgResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Builder with no state; build on it cannot fail.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(
                PushPersonalChatMsgResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        private void initFields() {
        }

        /**
         * No required fields, so the answer is always true once computed.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Writes nothing; the size call only caches 0.
            getSerializedSize();
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Always 0 bytes, with no fields to count.
            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        protected Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public Parser<PushPersonalChatMsgResponse> getParserForType() {
            return PARSER;
        }

        public PushPersonalChatMsgResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Holds no fields; clear, merge and build only create or return objects.
         */
        public final static class Builder extends
                GeneratedMessageLite.Builder<
                        PushPersonalChatMsgResponse, Builder>
                implements PushPersonalChatMsgResponseOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                // Only the superclass state is reset.
                super.clear();
                return this;
            }

            public Builder clone() {
                // Produces a new builder equivalent to this one, which is still empty.
                return create().mergeFrom(buildPartial());
            }

            public PushPersonalChatMsgResponse getDefaultInstanceForType() {
                return PushPersonalChatMsgResponse.getDefaultInstance();
            }

            /**
             * Never throws, since isInitialized is always true.
             */
            public PushPersonalChatMsgResponse build() {
                PushPersonalChatMsgResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public PushPersonalChatMsgResponse buildPartial() {
                // Each call yields a new instance, distinct from the default instance by identity.
                PushPersonalChatMsgResponse result
                        = new PushPersonalChatMsgResponse(this);

                return result;
            }

            public Builder mergeFrom(PushPersonalChatMsgResponse other) {
                // Nothing to copy, so both paths return this unchanged.
                if (other == PushPersonalChatMsgResponse.getDefaultInstance()) return this;
                return this;
            }

            public final boolean isInitialized() {
                // No required fields to check.
                return true;
            }

            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parsing still consumes the input up to tag 0; the merge that follows changes
                // nothing.
                PushPersonalChatMsgResponse parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PushPersonalChatMsgResponse) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }
    }

    /**
     * Adds no accessors; it exists so the message and its builder share a type.
     */
    public interface PushPersonalChatMsgResponseOrBuilder extends MessageLiteOrBuilder {

    }

    /**
     * Holds a single required bytes field, number 1. The bytes are stored and returned as given,
     * with no text decoding or format checks.
     */
    public static final class JsonBusinessRequest extends
            GeneratedMessageLite implements JsonBusinessRequestOrBuilder {
        /**
         * Field 1, read in the parser under tag 10 (1 << 3 | 2).
         */
        public static final int CONTENT_FIELD_NUMBER = 1;
        /**
         * Shared instance with content set to ByteString.EMPTY and no presence bit.
         */
        private static final JsonBusinessRequest defaultInstance;

        static {
            // Static initializers run in textual order, so this runs before PARSER is assigned;
            // initFields only assigns ByteString.EMPTY and does not need PARSER.
            defaultInstance = new JsonBusinessRequest(true);
            defaultInstance.initFields();
        }

        /**
         * Parses through the streaming constructor; parseFrom then rejects input without field 1.
         */
        public static Parser<JsonBusinessRequest> PARSER
                = new AbstractParser<JsonBusinessRequest>() {
            public JsonBusinessRequest parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new JsonBusinessRequest(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;
        /**
         * Only bit 0x01 is used, marking content present.
         */
        private int bitField0_;
        /**
         * ByteString.EMPTY when absent once initFields has run.
         */
        private ByteString content_;
        /**
         * -1 not yet checked, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        // Use JsonBusinessRequest.newBuilder() to construct.
        private JsonBusinessRequest(GeneratedMessageLite.Builder builder) {
            // Used only by Builder.buildPartial, which then assigns content and the bit.
            super(builder);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Used only for the default instance; initFields follows in the static block.
         */
        private JsonBusinessRequest(boolean noInit) {
        }

        private JsonBusinessRequest(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Content starts as ByteString.EMPTY so an input without field 1 still yields a
            // non-null value.
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    // Tag 0 signals the end of the input or of the current length limit.
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unknown tags do not set content; a false return ends the loop.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Field 1, length-delimited: 1 << 3 | 2 = 10. A second occurrence replaces
                        // the earlier bytes; nothing is merged.
                        case 10: {
                            bitField0_ |= 0x00000001;
                            content_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message goes with the exception so a builder can keep what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O errors become InvalidProtocolBufferException carrying this partial
                // message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Same object on every call; hasContent on it is false.
         */
        public static JsonBusinessRequest getDefaultInstance() {
            return defaultInstance;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Caches the size before writing; the value is not used here.
            getSerializedSize();
            // Written only when the bit is set; an empty but present content is still written as
            // two bytes (tag and a zero length).
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, content_);
            }
        }

        /**
         * Fails with InvalidProtocolBufferException when field 1 is absent, even if the bytes are
         * well-formed; an empty but present content passes.
         */
        public static JsonBusinessRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static JsonBusinessRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The whole array is parsed as one message.
         */
        public static JsonBusinessRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static JsonBusinessRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads to the end of the stream.
         */
        public static JsonBusinessRequest parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static JsonBusinessRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Reads a varint length and then that many bytes; returns null at end of stream.
         */
        public static JsonBusinessRequest parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static JsonBusinessRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Stops at tag 0 or the stream's current limit.
         */
        public static JsonBusinessRequest parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static JsonBusinessRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Builder with content unset; build fails until setContent is called.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(
                JsonBusinessRequest prototype) {
            // Copies content only if the prototype has it.
            return newBuilder().mergeFrom(prototype);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public boolean hasContent() {
            // True whenever field 1 was present, even with zero length.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        /**
         * <code>required bytes content = 1;</code>
         */
        public ByteString getContent() {
            // ByteString.EMPTY when absent.
            return content_;
        }

        private void initFields() {
            // Matches the Builder's initial content value.
            content_ = ByteString.EMPTY;
        }

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            // Returns the cached answer after the first check.
            if (isInitialized != -1) return isInitialized == 1;

            // Content is the only required field.
            if (!hasContent()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Returns the cached size after the first call.
            if (size != -1) return size;

            // Example: 200 content bytes give 1 tag byte + 2 bytes for the length 200 as a varint
            // + 200 = 203.
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeBytesSize(1, content_);
            }
            // Cached for later calls and for writeTo.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization is handed to the superclass's replacement object.
         */
        protected Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * The shared static PARSER.
         */
        public Parser<JsonBusinessRequest> getParserForType() {
            return PARSER;
        }

        public JsonBusinessRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Mutable counterpart with one bytes field and one presence bit; build requires the bit to
         * be set.
         */
        public final static class Builder extends
                GeneratedMessageLite.Builder<
                        JsonBusinessRequest, Builder>
                implements JsonBusinessRequestOrBuilder {
            /**
             * Bit 0x01 marks content set.
             */
            private int bitField0_;
            /**
             * Starts as ByteString.EMPTY, matching the message default.
             */
            private ByteString content_ = ByteString.EMPTY;

            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Returns content to ByteString.EMPTY and clears the bit, so build fails until it is
             * set again.
             */
            public Builder clear() {
                super.clear();
                content_ = ByteString.EMPTY;
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            /**
             * Snapshot via buildPartial, which skips the required check, merged into a new
             * builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public JsonBusinessRequest getDefaultInstanceForType() {
                return JsonBusinessRequest.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException when content was never set.
             */
            public JsonBusinessRequest build() {
                JsonBusinessRequest result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * No required check here.
             */
            public JsonBusinessRequest buildPartial() {
                JsonBusinessRequest result
                        = new JsonBusinessRequest(this);
                // Content is copied even when unset; the message then holds EMPTY with the bit
                // clear.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.content_ = content_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(JsonBusinessRequest other) {
                // Content from the other message overwrites rather than appends.
                if (other == JsonBusinessRequest.getDefaultInstance()) return this;
                if (other.hasContent()) {
                    setContent(other.getContent());
                }
                return this;
            }

            public final boolean isInitialized() {
                // Mirrors the message rule: content must be set.
                return hasContent();
            }

            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // On a parse error the partial message is merged before the exception propagates.
                JsonBusinessRequest parsedMessage = null;
                try {
                    // No required check during this read.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (JsonBusinessRequest) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <code>required bytes content = 1;</code>
             */
            public boolean hasContent() {
                // True after setContent, even with empty bytes.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required bytes content = 1;</code>
             */
            public ByteString getContent() {
                // ByteString.EMPTY when unset.
                return content_;
            }

            /**
             * <code>required bytes content = 1;</code>
             */
            public Builder setContent(ByteString value) {
                // Rejects null; ByteString.EMPTY is accepted and counts as set.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                content_ = value;


                return this;
            }

            /**
             * <code>required bytes content = 1;</code>
             */
            public Builder clearContent() {
                bitField0_ = (bitField0_ & ~0x00000001);
                // Takes the default instance's content, which is ByteString.EMPTY.
                content_ = getDefaultInstance().getContent();


                return this;
            }

            // @@protoc_insertion_point(builder_scope:apns.JsonBusinessRequest)
        }
    }

    /**
     * Read-only view shared by JsonBusinessRequest and its Builder.
     */
    public interface JsonBusinessRequestOrBuilder extends
            MessageLiteOrBuilder {
        /**
         * <code>required bytes content = 1;</code>
         */
        boolean hasContent();

        /**
         * ByteString.EMPTY when absent.
         */
        ByteString getContent();
    }

    /**
     * Protobuf type {@code apns.UserConfig}

     <pre>
     * 用户推送配置
     </pre>
     */
    public static final class UserConfig extends
            GeneratedMessageLite
            implements UserConfigOrBuilder {
        /**
         * Shared instance whose string fields are empty Strings and whose no_disturb is
         * NodisturbInfo's default instance.
         */
        private static final UserConfig defaultInstance;
        /**
         * Field numbers 1 to 8; string fields use tag (n << 3) | 2, so appid 5 gives 42, while
         * hide_content 4 is a varint with tag 32.
         */
        public static final int TOKEN_FIELD_NUMBER = 1;
        public static final int SOUND_FIELD_NUMBER = 2;
        public static final int NO_DISTURB_FIELD_NUMBER = 3;
        public static final int HIDE_CONTENT_FIELD_NUMBER = 4;
        public static final int APPID_FIELD_NUMBER = 5;
        public static final int I18N_FIELD_NUMBER = 6;
        public static final int VOIP_TOKEN_FIELD_NUMBER = 7;
        public static final int VOIP_SOUND_FIELD_NUMBER = 8;

        static {
            // initFields calls NodisturbInfo.getDefaultInstance, so loading this class also
            // initializes NodisturbInfo.
            defaultInstance = new UserConfig(true);
            defaultInstance.initFields();
        }

        /**
         * Parses through the streaming constructor; parseFrom then rejects input lacking token or
         * appid, or carrying an incomplete no_disturb.
         */
        public static Parser<UserConfig> PARSER
                = new AbstractParser<UserConfig>() {
            public UserConfig parsePartialFrom(CodedInputStream input,
                                               ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new UserConfig(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;

        /**
         * Presence bits: 0x01 token, 0x02 sound, 0x04 noDisturb, 0x08 hideContent, 0x10 appid,
         * 0x20 i18N, 0x40 voipToken, 0x80 voipSound.
         */
        private int bitField0_;
        /**
         * Each string field holds either a String or a ByteString: parsing stores raw bytes, and
         * the getters convert lazily and may replace the stored form with the converted one.
         */
        private Object token_;
        private Object sound_;
        /**
         * NodisturbInfo's default instance when absent, never null.
         */
        private NodisturbInfo noDisturb_;
        private boolean hideContent_;
        private Object appid_;
        private Object i18N_;
        private Object voipToken_;
        private Object voipSound_;
        /**
         * -1 not yet checked, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        // Use UserConfig.newBuilder() to construct.
        private UserConfig(GeneratedMessageLite.Builder builder) {
            // Used only by Builder.buildPartial.
            super(builder);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Used only for the default instance, followed by initFields.
         */
        private UserConfig(boolean noInit) {
        }

        private UserConfig(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Defaults come first so absent strings read as empty Strings rather than null.
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unknown tags set no field here; a false return stops the loop.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Field 1, length-delimited, tag 10. Strings are stored as raw bytes
                        // without decoding, so invalid UTF-8 does not fail the parse; decoding
                        // waits until getToken.
                        case 10: {
                            bitField0_ |= 0x00000001;
                            token_ = input.readBytes();
                            break;
                        }
                        // Field 2, tag 18 (2 << 3 | 2).
                        case 18: {
                            bitField0_ |= 0x00000002;
                            sound_ = input.readBytes();
                            break;
                        }
                        // Field 3, tag 26. A second occurrence merges into the first, so one
                        // holding only start and a later one holding only end combine into a value
                        // with both.
                        case 26: {
                            NodisturbInfo.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                                subBuilder = noDisturb_.toBuilder();
                            }
                            noDisturb_ = input.readMessage(NodisturbInfo.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(noDisturb_);
                                noDisturb_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000004;
                            break;
                        }
                        // Field 4 is a varint: 4 << 3 = 32. Any nonzero varint reads as true.
                        case 32: {
                            bitField0_ |= 0x00000008;
                            hideContent_ = input.readBool();
                            break;
                        }
                        // Field 5, tag 42 (5 << 3 | 2).
                        case 42: {
                            bitField0_ |= 0x00000010;
                            appid_ = input.readBytes();
                            break;
                        }
                        // Field 6, tag 50.
                        case 50: {
                            bitField0_ |= 0x00000020;
                            i18N_ = input.readBytes();
                            break;
                        }
                        // Field 7, tag 58.
                        case 58: {
                            bitField0_ |= 0x00000040;
                            voipToken_ = input.readBytes();
                            break;
                        }
                        // Field 8, tag 66 (8 << 3 | 2).
                        case 66: {
                            bitField0_ |= 0x00000080;
                            voipSound_ = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message travels with the exception for Builder.mergeFrom.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped with the partial message attached.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Same object on every call; every has-method on it returns false.
         */
        public static UserConfig getDefaultInstance() {
            return defaultInstance;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Caches the size before writing; the value is not used here.
            getSerializedSize();
            // String fields are written through the Bytes getters, which also switch a stored
            // String to its ByteString form; fields go out in numbers 1 to 8.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeBytes(1, getTokenBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeBytes(2, getSoundBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                // Writes the nested message with a length prefix, using its cached size.
                output.writeMessage(3, noDisturb_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                // A present false is still written, as two bytes.
                output.writeBool(4, hideContent_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                output.writeBytes(5, getAppidBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                output.writeBytes(6, getI18NBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                output.writeBytes(7, getVoipTokenBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                output.writeBytes(8, getVoipSoundBytes());
            }
        }

        /**
         * Throws when token or appid is absent, or when no_disturb is present but lacks its own
         * required parts.
         */
        public static UserConfig parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserConfig parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The whole array is parsed as one message.
         */
        public static UserConfig parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UserConfig parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end as one message.
         */
        public static UserConfig parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static UserConfig parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * One length-prefixed message; null at end of stream.
         */
        public static UserConfig parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static UserConfig parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Reads from the current position until tag 0 or the limit.
         */
        public static UserConfig parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static UserConfig parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * New builder with all strings empty and no bits set.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(
                UserConfig prototype) {
            // Copies only fields the prototype marks present.
            return newBuilder().mergeFrom(prototype);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            // The new builder receives the stored String or ByteString objects directly through
            // mergeFrom.
            return newBuilder(this);
        }

        public boolean hasToken() {
            // Presence comes from the bit, not from the string being non-empty.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public String getToken() {
            // If stored as bytes, decodes UTF-8 and caches the String only when the bytes are
            // valid UTF-8. Invalid bytes stay stored raw, so getTokenBytes and serialization
            // return them unchanged, while the returned String carries replacement characters.
            Object ref = token_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    token_ = s;
                }
                return s;
            }
        }

        public ByteString getTokenBytes() {
            // Encodes a stored String once and keeps the ByteString, so the repeated calls from
            // getSerializedSize and writeTo do not re-encode.
            Object ref = token_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                token_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasSound() {
            // Optional field; absent means the bit is clear.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public String getSound() {
            // Same lazy decoding as getToken: the String is cached only for valid UTF-8.
            Object ref = sound_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    sound_ = s;
                }
                return s;
            }
        }

        public ByteString getSoundBytes() {
            // Converts a stored String to bytes once and keeps the result.
            Object ref = sound_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                sound_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasNoDisturb() {
            // Bit 0x04; set by parsing field 3 or by the builder's set and merge methods.
            return ((bitField0_ & 0x00000004) == 0x00000004);
        }

        public NodisturbInfo getNoDisturb() {
            // NodisturbInfo's default instance when absent, never null.
            return noDisturb_;
        }

        public boolean hasHideContent() {
            // Bit 0x08.
            return ((bitField0_ & 0x00000008) == 0x00000008);
        }

        public boolean getHideContent() {
            // false when absent; hasHideContent separates an explicit false from a missing value.
            return hideContent_;
        }

        public boolean hasAppid() {
            // Required, together with token.
            return ((bitField0_ & 0x00000010) == 0x00000010);
        }

        public String getAppid() {
            // Decodes stored bytes on first call and caches the String when the bytes are valid
            // UTF-8.
            Object ref = appid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    appid_ = s;
                }
                return s;
            }
        }

        public ByteString getAppidBytes() {
            // Returns the stored bytes directly, or encodes and caches a stored String.
            Object ref = appid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                appid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasI18N() {
            // Bit 0x20.
            return ((bitField0_ & 0x00000020) == 0x00000020);
        }

        public String getI18N() {
            // Empty String when absent; decodes and caches as the other string getters do.
            Object ref = i18N_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    i18N_ = s;
                }
                return s;
            }
        }

        public ByteString getI18NBytes() {
            // Encodes once and keeps the ByteString for later size and write calls.
            Object ref = i18N_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                i18N_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasVoipToken() {
            // Bit 0x40.
            return ((bitField0_ & 0x00000040) == 0x00000040);
        }

        public String getVoipToken() {
            // Raw bytes are decoded on demand; invalid UTF-8 leaves the stored bytes in place.
            Object ref = voipToken_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    voipToken_ = s;
                }
                return s;
            }
        }

        public ByteString getVoipTokenBytes() {
            // Encodes and caches a stored String.
            Object ref = voipToken_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                voipToken_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasVoipSound() {
            // Bit 0x80.
            return ((bitField0_ & 0x00000080) == 0x00000080);
        }

        public String getVoipSound() {
            // Empty String when absent.
            Object ref = voipSound_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                if (bs.isValidUtf8()) {
                    voipSound_ = s;
                }
                return s;
            }
        }

        public ByteString getVoipSoundBytes() {
            // Returns or produces the byte form used by writeTo.
            Object ref = voipSound_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                voipSound_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        private void initFields() {
            // Strings start as empty String objects, matching the Builder's initial values.
            token_ = "";
            sound_ = "";
            noDisturb_ = NodisturbInfo.getDefaultInstance();
            hideContent_ = false;
            appid_ = "";
            i18N_ = "";
            voipToken_ = "";
            voipSound_ = "";
        }

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            // Returns the cached answer after the first check.
            if (isInitialized != -1) return isInitialized == 1;

            // token and appid are required; sound, i18N and both voip strings are optional.
            if (!hasToken()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasAppid()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // The nested value is checked only when present; an absent no_disturb does not block
            // initialization.
            if (hasNoDisturb()) {
                if (!getNoDisturb().isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Returns the cached size after the first call.
            if (size != -1) return size;

            // Example: token "abc", appid "x" and hideContent true give (1 + 1 + 3) + (1 + 1) + (1
            // + 1 + 1) = 10 bytes.
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // The Bytes getters encode a stored String here, so writeTo later reuses the
                // cached ByteString.
                size += CodedOutputStream
                        .computeBytesSize(1, getTokenBytes());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeBytesSize(2, getSoundBytes());
            }
            if (((bitField0_ & 0x00000004) == 0x00000004)) {
                size += CodedOutputStream
                        .computeMessageSize(3, noDisturb_);
            }
            if (((bitField0_ & 0x00000008) == 0x00000008)) {
                size += CodedOutputStream
                        .computeBoolSize(4, hideContent_);
            }
            if (((bitField0_ & 0x00000010) == 0x00000010)) {
                size += CodedOutputStream
                        .computeBytesSize(5, getAppidBytes());
            }
            if (((bitField0_ & 0x00000020) == 0x00000020)) {
                size += CodedOutputStream
                        .computeBytesSize(6, getI18NBytes());
            }
            if (((bitField0_ & 0x00000040) == 0x00000040)) {
                size += CodedOutputStream
                        .computeBytesSize(7, getVoipTokenBytes());
            }
            if (((bitField0_ & 0x00000080) == 0x00000080)) {
                size += CodedOutputStream
                        .computeBytesSize(8, getVoipSoundBytes());
            }
            // Cached; fields do not change after construction, so the count stays valid.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization is handed to the superclass's replacement object.
         */
        protected Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * The shared static PARSER.
         */
        public Parser<UserConfig> getParserForType() {
            return PARSER;
        }

        public UserConfig getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Mutable counterpart with the same fields and bit layout; string fields keep whichever
         * form, String or ByteString, was last stored.
         */
        public final static class Builder extends
                GeneratedMessageLite.Builder<
                        UserConfig, Builder>
                implements UserConfigOrBuilder {
            /**
             * Same bit layout as the message's bitField0_.
             */
            private int bitField0_;
            /**
             * setX stores a String, setXBytes and merges from parsed messages store a ByteString;
             * the getters convert on demand.
             */
            private Object token_ = "";
            private Object sound_ = "";
            /**
             * NodisturbInfo's default until set or merged.
             */
            private NodisturbInfo noDisturb_ = NodisturbInfo.getDefaultInstance();
            private boolean hideContent_;
            private Object appid_ = "";
            private Object i18N_ = "";
            private Object voipToken_ = "";
            private Object voipSound_ = "";

            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Returns each field to its default and clears every bit after the superclass reset.
             */
            public Builder clear() {
                super.clear();
                token_ = "";
                bitField0_ = (bitField0_ & ~0x00000001);
                sound_ = "";
                bitField0_ = (bitField0_ & ~0x00000002);
                noDisturb_ = NodisturbInfo.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000004);
                hideContent_ = false;
                bitField0_ = (bitField0_ & ~0x00000008);
                appid_ = "";
                bitField0_ = (bitField0_ & ~0x00000010);
                i18N_ = "";
                bitField0_ = (bitField0_ & ~0x00000020);
                voipToken_ = "";
                bitField0_ = (bitField0_ & ~0x00000040);
                voipSound_ = "";
                bitField0_ = (bitField0_ & ~0x00000080);
                return this;
            }

            /**
             * Snapshot via buildPartial, so absent required fields stay absent in the copy.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public UserConfig getDefaultInstanceForType() {
                return UserConfig.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException when token or appid is unset or no_disturb is
             * incomplete.
             */
            public UserConfig build() {
                UserConfig result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies values without any required check.
             */
            public UserConfig buildPartial() {
                UserConfig result
                        = new UserConfig(this);
                // String fields are passed across in whichever form they currently hold; the
                // message's getters convert later.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.token_ = token_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.sound_ = sound_;
                if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
                    to_bitField0_ |= 0x00000004;
                }
                result.noDisturb_ = noDisturb_;
                if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
                    to_bitField0_ |= 0x00000008;
                }
                result.hideContent_ = hideContent_;
                if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
                    to_bitField0_ |= 0x00000010;
                }
                result.appid_ = appid_;
                if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
                    to_bitField0_ |= 0x00000020;
                }
                result.i18N_ = i18N_;
                if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
                    to_bitField0_ |= 0x00000040;
                }
                result.voipToken_ = voipToken_;
                if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
                    to_bitField0_ |= 0x00000080;
                }
                result.voipSound_ = voipSound_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(UserConfig other) {
                // String fields copy the other message's stored object directly, skipping the
                // getters so no decoding or encoding happens; no_disturb merges, and hide_content
                // overwrites.
                if (other == UserConfig.getDefaultInstance()) return this;
                if (other.hasToken()) {
                    bitField0_ |= 0x00000001;
                    token_ = other.token_;
                }
                if (other.hasSound()) {
                    bitField0_ |= 0x00000002;
                    sound_ = other.sound_;
                }
                if (other.hasNoDisturb()) {
                    // A nested value already held is merged with the incoming one instead of being
                    // replaced.
                    mergeNoDisturb(other.getNoDisturb());
                }
                if (other.hasHideContent()) {
                    setHideContent(other.getHideContent());
                }
                if (other.hasAppid()) {
                    bitField0_ |= 0x00000010;
                    appid_ = other.appid_;
                }
                if (other.hasI18N()) {
                    bitField0_ |= 0x00000020;
                    i18N_ = other.i18N_;
                }
                if (other.hasVoipToken()) {
                    bitField0_ |= 0x00000040;
                    voipToken_ = other.voipToken_;
                }
                if (other.hasVoipSound()) {
                    bitField0_ |= 0x00000080;
                    voipSound_ = other.voipSound_;
                }
                return this;
            }

            public final boolean isInitialized() {
                // Same rule as the message: token and appid set, and no_disturb either unset or
                // itself complete.
                return hasToken() && hasAppid() && (!hasNoDisturb() || getNoDisturb().isInitialized());
            }

            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // On a parse error the partial message is merged before the exception propagates.
                UserConfig parsedMessage = null;
                try {
                    // No required check during this read.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UserConfig) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <code>required string token = 1;</code>
             */
            public boolean hasToken() {
                // Bit 0x01 of the builder's presence bits.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required string token = 1;</code>
             */
            public String getToken() {
                // Unlike the message getter, caches the decoded String even for invalid UTF-8, so
                // a later getTokenBytes re-encodes the replacement characters instead of returning
                // the original bytes.
                Object ref = token_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    token_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string token = 1;</code>
             */
            public ByteString getTokenBytes() {
                // Encodes a stored String once and keeps the bytes.
                Object ref = token_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    token_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string token = 1;</code>
             */
            public Builder setToken(String value) {
                // Rejects null; an empty String is accepted and counts as set.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                token_ = value;


                return this;
            }

            /**
             * <code>required string token = 1;</code>
             */
            public Builder clearToken() {
                bitField0_ = (bitField0_ & ~0x00000001);
                // The default instance's token is an empty String; build fails until a token is
                // set again.
                token_ = getDefaultInstance().getToken();


                return this;
            }

            /**
             * <code>required string token = 1;</code>
             */
            public Builder setTokenBytes(ByteString value) {
                // Stores the bytes as given, without any UTF-8 check.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000001;
                token_ = value;


                return this;
            }

            /**
             * <code>optional string sound = 2;</code>
             */
            public boolean hasSound() {
                // Bit 0x02.
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>optional string sound = 2;</code>
             */
            public String getSound() {
                // Decodes stored bytes and keeps the String form.
                Object ref = sound_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    sound_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string sound = 2;</code>
             */
            public ByteString getSoundBytes() {
                // Encodes and keeps the ByteString form.
                Object ref = sound_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    sound_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string sound = 2;</code>
             */
            public Builder setSound(String value) {
                // Rejects null; optional, so leaving it unset is allowed.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                sound_ = value;


                return this;
            }

            /**
             * <code>optional string sound = 2;</code>
             */
            public Builder clearSound() {
                bitField0_ = (bitField0_ & ~0x00000002);
                // Takes the default instance's empty String.
                sound_ = getDefaultInstance().getSound();


                return this;
            }

            /**
             * <code>optional string sound = 2;</code>
             */
            public Builder setSoundBytes(ByteString value) {
                // No UTF-8 check on the given bytes.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000002;
                sound_ = value;


                return this;
            }

            /**
             * <code>optional .apns.NodisturbInfo no_disturb = 3;</code>
             */
            public boolean hasNoDisturb() {
                // Bit 0x04.
                return ((bitField0_ & 0x00000004) == 0x00000004);
            }

            /**
             * <code>optional .apns.NodisturbInfo no_disturb = 3;</code>
             */
            public NodisturbInfo getNoDisturb() {
                // Default NodisturbInfo when unset.
                return noDisturb_;
            }

            /**
             * <code>optional .apns.NodisturbInfo no_disturb = 3;</code>
             */
            public Builder setNoDisturb(NodisturbInfo value) {
                // Rejects null; use clearNoDisturb to remove the field.
                if (value == null) {
                    throw new NullPointerException();
                }
                noDisturb_ = value;


                bitField0_ |= 0x00000004;
                return this;
            }

            /**
             * <code>optional .apns.NodisturbInfo no_disturb = 3;</code>
             */
            public Builder setNoDisturb(
                    NodisturbInfo.Builder builderForValue) {
                // build on the given builder throws if its start or end is unset or lacks an hour.
                noDisturb_ = builderForValue.build();


                bitField0_ |= 0x00000004;
                return this;
            }

            /**
             * <code>optional .apns.NodisturbInfo no_disturb = 3;</code>
             */
            public Builder mergeNoDisturb(NodisturbInfo value) {
                // Merges only when a non-default value is already held; otherwise the argument
                // replaces it. On a fresh builder this equals setNoDisturb.
                if (((bitField0_ & 0x00000004) == 0x00000004) &&
                        noDisturb_ != NodisturbInfo.getDefaultInstance()) {
                    // The merge produces a new object through NodisturbInfo's builder; the value
                    // held before is not changed.
                    noDisturb_ =
                            NodisturbInfo.newBuilder(noDisturb_).mergeFrom(value).buildPartial();
                } else {
                    noDisturb_ = value;
                }


                bitField0_ |= 0x00000004;
                return this;
            }

            /**
             * <code>optional .apns.NodisturbInfo no_disturb = 3;</code>
             */
            public Builder clearNoDisturb() {
                // Restores the default instance and clears the bit; optional, so build is
                // unaffected.
                noDisturb_ = NodisturbInfo.getDefaultInstance();


                bitField0_ = (bitField0_ & ~0x00000004);
                return this;
            }

            /**
             * <code>optional bool hide_content = 4 [default = false];</code>
             */
            public boolean hasHideContent() {
                // Bit 0x08.
                return ((bitField0_ & 0x00000008) == 0x00000008);
            }

            /**
             * <code>optional bool hide_content = 4 [default = false];</code>
             */
            public boolean getHideContent() {
                // false when unset.
                return hideContent_;
            }

            /**
             * <code>optional bool hide_content = 4 [default = false];</code>
             */
            public Builder setHideContent(boolean value) {
                // Setting false still marks the field present, so it is serialized as two bytes.
                bitField0_ |= 0x00000008;
                hideContent_ = value;


                return this;
            }

            /**
             * <code>optional bool hide_content = 4 [default = false];</code>
             */
            public Builder clearHideContent() {
                // Removes the field from output entirely.
                bitField0_ = (bitField0_ & ~0x00000008);
                hideContent_ = false;


                return this;
            }

            /**
             * <code>required string appid = 5;</code>
             */
            public boolean hasAppid() {
                // Bit 0x10; required for build.
                return ((bitField0_ & 0x00000010) == 0x00000010);
            }

            /**
             * <code>required string appid = 5;</code>
             */
            public String getAppid() {
                // Decodes stored bytes and keeps the String.
                Object ref = appid_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    appid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>required string appid = 5;</code>
             */
            public ByteString getAppidBytes() {
                // Encodes a stored String once.
                Object ref = appid_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    appid_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>required string appid = 5;</code>
             */
            public Builder setAppid(String value) {
                // Rejects null; any String, including an empty one, satisfies the required check.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                appid_ = value;


                return this;
            }

            /**
             * <code>required string appid = 5;</code>
             */
            public Builder clearAppid() {
                // Drops a required field, so build fails until appid is set again.
                bitField0_ = (bitField0_ & ~0x00000010);
                appid_ = getDefaultInstance().getAppid();


                return this;
            }

            /**
             * <code>required string appid = 5;</code>
             */
            public Builder setAppidBytes(ByteString value) {
                // Bytes are stored without a UTF-8 check.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000010;
                appid_ = value;


                return this;
            }

            /**
             * <code>optional string i18n = 6;</code>
             */
            public boolean hasI18N() {
                // Bit 0x20.
                return ((bitField0_ & 0x00000020) == 0x00000020);
            }

            /**
             * <code>optional string i18n = 6;</code>
             */
            public String getI18N() {
                // Decodes and keeps the String form.
                Object ref = i18N_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    i18N_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string i18n = 6;</code>
             */
            public ByteString getI18NBytes() {
                // Encodes and keeps the ByteString form.
                Object ref = i18N_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    i18N_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string i18n = 6;</code>
             */
            public Builder setI18N(String value) {
                // Rejects null.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                i18N_ = value;


                return this;
            }

            /**
             * <code>optional string i18n = 6;</code>
             */
            public Builder clearI18N() {
                // Takes the default instance's empty String.
                bitField0_ = (bitField0_ & ~0x00000020);
                i18N_ = getDefaultInstance().getI18N();


                return this;
            }

            /**
             * <code>optional string i18n = 6;</code>
             */
            public Builder setI18NBytes(ByteString value) {
                // No UTF-8 check.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000020;
                i18N_ = value;


                return this;
            }

            /**
             * <code>optional string voip_token = 7;</code>
             */
            public boolean hasVoipToken() {
                // Bit 0x40.
                return ((bitField0_ & 0x00000040) == 0x00000040);
            }

            /**
             * <code>optional string voip_token = 7;</code>
             */
            public String getVoipToken() {
                // Decodes stored bytes on first access and keeps the String.
                Object ref = voipToken_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    voipToken_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string voip_token = 7;</code>
             */
            public ByteString getVoipTokenBytes() {
                // Encodes once and keeps the ByteString.
                Object ref = voipToken_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    voipToken_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string voip_token = 7;</code>
             */
            public Builder setVoipToken(String value) {
                // Rejects null; optional field.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                voipToken_ = value;


                return this;
            }

            /**
             * <code>optional string voip_token = 7;</code>
             */
            public Builder clearVoipToken() {
                // Takes the default instance's empty String and clears the bit.
                bitField0_ = (bitField0_ & ~0x00000040);
                voipToken_ = getDefaultInstance().getVoipToken();


                return this;
            }

            /**
             * <code>optional string voip_token = 7;</code>
             */
            public Builder setVoipTokenBytes(ByteString value) {
                // Stores bytes as given.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000040;
                voipToken_ = value;


                return this;
            }

            /**
             * <code>optional string voip_sound = 8;</code>
             */
            public boolean hasVoipSound() {
                // Bit 0x80.
                return ((bitField0_ & 0x00000080) == 0x00000080);
            }

            /**
             * <code>optional string voip_sound = 8;</code>
             */
            public String getVoipSound() {
                // Decodes stored bytes and keeps the String.
                Object ref = voipSound_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    voipSound_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * <code>optional string voip_sound = 8;</code>
             */
            public ByteString getVoipSoundBytes() {
                // Encodes and keeps the ByteString.
                Object ref = voipSound_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    voipSound_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * <code>optional string voip_sound = 8;</code>
             */
            public Builder setVoipSound(String value) {
                // Rejects null.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                voipSound_ = value;


                return this;
            }

            /**
             * <code>optional string voip_sound = 8;</code>
             */
            public Builder clearVoipSound() {
                // Takes the default instance's empty String and clears the bit.
                bitField0_ = (bitField0_ & ~0x00000080);
                voipSound_ = getDefaultInstance().getVoipSound();


                return this;
            }

            /**
             * <code>optional string voip_sound = 8;</code>
             */
            public Builder setVoipSoundBytes(ByteString value) {
                // No UTF-8 check on the bytes.
                if (value == null) {
                    throw new NullPointerException();
                }
                bitField0_ |= 0x00000080;
                voipSound_ = value;


                return this;
            }

            // @@protoc_insertion_point(builder_scope:apns.UserConfig)
        }
    }

    /**
     * Read-only view shared by UserConfig and its Builder; each string field offers a String and a
     * ByteString getter.
     */
    public interface UserConfigOrBuilder extends
            MessageLiteOrBuilder {
        /**
         * <code>required string token = 1;</code>
         */
        boolean hasToken();

        /**
         * <code>required string token = 1;</code>
         */
        String getToken();

        /**
         * <code>required string token = 1;</code>
         */
        ByteString getTokenBytes();

        /**
         * <code>optional string sound = 2;</code>
         */
        boolean hasSound();

        /**
         * <code>optional string sound = 2;</code>
         */
        String getSound();

        /**
         * <code>optional string sound = 2;</code>
         */
        ByteString getSoundBytes();

        /**
         * <code>optional .apns.NodisturbInfo no_disturb = 3;</code>
         */
        boolean hasNoDisturb();

        /**
         * <code>optional .apns.NodisturbInfo no_disturb = 3;</code>
         */
        NodisturbInfo getNoDisturb();

        /**
         * <code>optional bool hide_content = 4 [default = false];</code>
         */
        boolean hasHideContent();

        /**
         * <code>optional bool hide_content = 4 [default = false];</code>
         */
        boolean getHideContent();

        /**
         * <code>required string appid = 5;</code>
         */
        boolean hasAppid();

        /**
         * <code>required string appid = 5;</code>
         */
        String getAppid();

        /**
         * <code>required string appid = 5;</code>
         */
        ByteString getAppidBytes();

        /**
         * <code>optional string i18n = 6;</code>
         */
        boolean hasI18N();

        /**
         * <code>optional string i18n = 6;</code>
         */
        String getI18N();

        /**
         * <code>optional string i18n = 6;</code>
         */
        ByteString getI18NBytes();

        /**
         * <code>optional string voip_token = 7;</code>
         */
        boolean hasVoipToken();

        /**
         * <code>optional string voip_token = 7;</code>
         */
        String getVoipToken();

        /**
         * <code>optional string voip_token = 7;</code>
         */
        ByteString getVoipTokenBytes();

        /**
         * <code>optional string voip_sound = 8;</code>
         */
        boolean hasVoipSound();

        /**
         * <code>optional string voip_sound = 8;</code>
         */
        String getVoipSound();

        /**
         * <code>optional string voip_sound = 8;</code>
         */
        ByteString getVoipSoundBytes();
    }

    /**
     * Pair of TimePoint values, start in field 1 and end in field 2, both required, and each must
     * carry its own hour. Nothing here compares start with end, so an end earlier than start is
     * accepted.
     */
    public static final class NodisturbInfo extends
            GeneratedMessageLite
            implements NodisturbInfoOrBuilder {
        /**
         * Both fields are length-delimited, giving tags 10 and 18.
         */
        public static final int START_FIELD_NUMBER = 1;
        public static final int END_FIELD_NUMBER = 2;
        /**
         * Shared instance whose start and end are TimePoint's default instance.
         */
        private static final NodisturbInfo defaultInstance;

        static {
            // initFields calls TimePoint.getDefaultInstance, which initializes the nested class
            // first.
            defaultInstance = new NodisturbInfo(true);
            defaultInstance.initFields();
        }

        /**
         * Parses through the streaming constructor; parseFrom then rejects input without both
         * start and end or with a TimePoint lacking its hour.
         */
        public static Parser<NodisturbInfo> PARSER
                = new AbstractParser<NodisturbInfo>() {
            public NodisturbInfo parsePartialFrom(CodedInputStream input,
                                                  ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new NodisturbInfo(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;

        /**
         * Presence bits: 0x01 start, 0x02 end.
         */
        private int bitField0_;
        private TimePoint start_;
        private TimePoint end_;
        /**
         * -1 not yet checked, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        // Use NodisturbInfo.newBuilder() to construct.
        private NodisturbInfo(GeneratedMessageLite.Builder builder) {
            // Used only by Builder.buildPartial.
            super(builder);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Used only for the default instance.
         */
        private NodisturbInfo(boolean noInit) {
        }

        private NodisturbInfo(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Both fields start as TimePoint's default so getters never return null.
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unknown tags set no field; a false return ends parsing.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // start, tag 10. A repeat merges: a first start with hour 8 and a second
                        // holding only minute 30 yield hour 8, minute 30.
                        case 10: {
                            TimePoint.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                subBuilder = start_.toBuilder();
                            }
                            start_ = input.readMessage(TimePoint.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(start_);
                                start_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // end, tag 18 (2 << 3 | 2), with the same merge rule as start.
                        case 18: {
                            TimePoint.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                subBuilder = end_.toBuilder();
                            }
                            end_ = input.readMessage(TimePoint.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(end_);
                                end_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000002;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message travels with the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped with the partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Same object on each call; neither field is present on it.
         */
        public static NodisturbInfo getDefaultInstance() {
            return defaultInstance;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Caches the size before writing.
            getSerializedSize();
            // Each TimePoint is written with a length prefix, start before end.
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.writeMessage(1, start_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.writeMessage(2, end_);
            }
        }

        /**
         * Throws when start or end is absent or either one lacks an hour.
         */
        public static NodisturbInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static NodisturbInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The whole array is one message.
         */
        public static NodisturbInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static NodisturbInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end.
         */
        public static NodisturbInfo parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static NodisturbInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Null at end of stream; otherwise one length-prefixed message.
         */
        public static NodisturbInfo parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static NodisturbInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Stops at tag 0 or the stream's limit.
         */
        public static NodisturbInfo parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static NodisturbInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Builder with neither time set.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(
                NodisturbInfo prototype) {
            // Copies and merges only the fields the prototype has.
            return newBuilder().mergeFrom(prototype);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public boolean hasStart() {
            // Bit 0x01.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public TimePoint getStart() {
            // TimePoint's default instance when absent.
            return start_;
        }

        private void initFields() {
            // Both default to the same shared TimePoint default instance.
            start_ = TimePoint.getDefaultInstance();
            end_ = TimePoint.getDefaultInstance();
        }

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            // Returns the cached answer after the first check.
            if (isInitialized != -1) return isInitialized == 1;

            // Presence is checked before contents, so a missing end fails even if start is
            // complete.
            if (!hasStart()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasEnd()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // The nested check requires hour; minute is optional there.
            if (!getStart().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!getEnd().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Returns the cached size after the first call.
            if (size != -1) return size;

            // Example: start 22:00 and end 7:30, each with hour and minute set: each body is 2 + 2
            // = 4 bytes, framed as tag + length + 4 = 6, so the total is 12.
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, start_);
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .computeMessageSize(2, end_);
            }
            // Cached for later calls and for writeTo.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization is handed to the superclass's replacement object.
         */
        protected Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * The shared static PARSER.
         */
        public Parser<NodisturbInfo> getParserForType() {
            return PARSER;
        }

        public NodisturbInfo getDefaultInstanceForType() {
            return defaultInstance;
        }

        public boolean hasEnd() {
            // Bit 0x02.
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        public TimePoint getEnd() {
            // TimePoint's default instance when absent.
            return end_;
        }

        /**
         * Mutable counterpart holding start and end plus their presence bits; the setters replace
         * a value and the merge methods combine it with what is held.
         */
        public final static class Builder extends
                GeneratedMessageLite.Builder<
                        NodisturbInfo, Builder>
                implements NodisturbInfoOrBuilder {
            /**
             * Same bit layout as the message's bitField0_.
             */
            private int bitField0_;
            private TimePoint start_ = TimePoint.getDefaultInstance();
            private TimePoint end_ = TimePoint.getDefaultInstance();

            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Restores both defaults and clears both bits after the superclass reset.
             */
            public Builder clear() {
                super.clear();
                start_ = TimePoint.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000001);
                end_ = TimePoint.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            /**
             * Snapshot via buildPartial, then merged into a new builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public NodisturbInfo getDefaultInstanceForType() {
                return NodisturbInfo.getDefaultInstance();
            }

            /**
             * Throws UninitializedMessageException unless both times are set and each has an hour.
             */
            public NodisturbInfo build() {
                NodisturbInfo result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * No required check here.
             */
            public NodisturbInfo buildPartial() {
                NodisturbInfo result
                        = new NodisturbInfo(this);
                // Bits are copied per position; values are copied even when unset.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.start_ = start_;
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                result.end_ = end_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(NodisturbInfo other) {
                // start and end are merged rather than replaced, so a TimePoint holding only
                // minute updates the minute and keeps the hour already held.
                if (other == NodisturbInfo.getDefaultInstance()) return this;
                if (other.hasStart()) {
                    mergeStart(other.getStart());
                }
                if (other.hasEnd()) {
                    mergeEnd(other.getEnd());
                }
                return this;
            }

            public final boolean isInitialized() {
                // Requires both presence bits and a complete TimePoint in each.
                return hasStart() && hasEnd() && getStart().isInitialized() && getEnd().isInitialized();
            }

            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // On a parse error the partial message is merged before the exception propagates.
                NodisturbInfo parsedMessage = null;
                try {
                    // No required check during this read.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (NodisturbInfo) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <code>required .apns.NodisturbInfo.TimePoint start = 1;</code>
             */
            public boolean hasStart() {
                // Bit 0x01.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required .apns.NodisturbInfo.TimePoint start = 1;</code>
             */
            public TimePoint getStart() {
                // Default TimePoint when unset.
                return start_;
            }

            /**
             * <code>required .apns.NodisturbInfo.TimePoint start = 1;</code>
             */
            public Builder setStart(TimePoint value) {
                // Rejects null; use clearStart to remove it.
                if (value == null) {
                    throw new NullPointerException();
                }
                start_ = value;


                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>required .apns.NodisturbInfo.TimePoint start = 1;</code>
             */
            public Builder setStart(
                    TimePoint.Builder builderForValue) {
                // build on the given builder throws if its hour is unset.
                start_ = builderForValue.build();


                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>required .apns.NodisturbInfo.TimePoint start = 1;</code>
             */
            public Builder mergeStart(TimePoint value) {
                // Merges into a held non-default value; otherwise replaces it, which on a fresh
                // builder equals setStart.
                if (((bitField0_ & 0x00000001) == 0x00000001) &&
                        start_ != TimePoint.getDefaultInstance()) {
                    // A new TimePoint is produced; the previous object is not modified.
                    start_ =
                            TimePoint.newBuilder(start_).mergeFrom(value).buildPartial();
                } else {
                    start_ = value;
                }


                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>required .apns.NodisturbInfo.TimePoint start = 1;</code>
             */
            public Builder clearStart() {
                // Drops a required field, so build fails until start is set again.
                start_ = TimePoint.getDefaultInstance();


                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            public boolean hasEnd() {
                // Bit 0x02.
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>required .apns.NodisturbInfo.TimePoint end = 2;</code>
             */
            public TimePoint getEnd() {
                // Default TimePoint when unset.
                return end_;
            }

            /**
             * <code>required .apns.NodisturbInfo.TimePoint end = 2;</code>
             */
            public Builder setEnd(TimePoint value) {
                // Rejects null.
                if (value == null) {
                    throw new NullPointerException();
                }
                end_ = value;


                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * <code>required .apns.NodisturbInfo.TimePoint end = 2;</code>
             */
            public Builder setEnd(
                    TimePoint.Builder builderForValue) {
                // build on the given builder throws if its hour is unset.
                end_ = builderForValue.build();


                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * <code>required .apns.NodisturbInfo.TimePoint end = 2;</code>
             */
            public Builder mergeEnd(TimePoint value) {
                // Same merge rule as mergeStart: merge into a held value, otherwise replace.
                if (((bitField0_ & 0x00000002) == 0x00000002) &&
                        end_ != TimePoint.getDefaultInstance()) {
                    end_ =
                            TimePoint.newBuilder(end_).mergeFrom(value).buildPartial();
                } else {
                    end_ = value;
                }


                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * <code>required .apns.NodisturbInfo.TimePoint end = 2;</code>
             */
            public Builder clearEnd() {
                // Drops a required field; build fails until end is set again.
                end_ = TimePoint.getDefaultInstance();


                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:apns.NodisturbInfo)
        }

        /**
         * Protobuf type {@code apns.NodisturbInfo.TimePoint}
         */
        public static final class TimePoint extends
                GeneratedMessageLite
                implements TimePointOrBuilder {
            /**
             * Shared instance with hour and minute 0 and no presence bits.
             */
            private static final TimePoint defaultInstance;
            /**
             * hour is required and minute optional; both are unsigned 32-bit values stored in an
             * int, and no range such as 0 to 23 or 0 to 59 is enforced.
             */
            public static final int HOUR_FIELD_NUMBER = 1;
            public static final int MINUTE_FIELD_NUMBER = 2;

            static {
                // Created through the no-op constructor and given defaults by initFields.
                defaultInstance = new TimePoint(true);
                defaultInstance.initFields();
            }

            /**
             * Parses through the streaming constructor; parseFrom then rejects input without hour.
             */
            public static Parser<TimePoint> PARSER
                    = new AbstractParser<TimePoint>() {
                public TimePoint parsePartialFrom(CodedInputStream input,
                                                  ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new TimePoint(input, extensionRegistry);
                }
            };
            private static final long serialVersionUID = 0L;

            /**
             * Presence bits: 0x01 hour, 0x02 minute.
             */
            private int bitField0_;
            private int hour_;
            private int minute_;
            /**
             * -1 not yet checked, 0 false, 1 true.
             */
            private byte memoizedIsInitialized = -1;
            private int memoizedSerializedSize = -1;

            // Use TimePoint.newBuilder() to construct.
            private TimePoint(GeneratedMessageLite.Builder builder) {
                // Used only by Builder.buildPartial.
                super(builder);
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            /**
             * Used only for the default instance.
             */
            private TimePoint(boolean noInit) {
            }

            private TimePoint(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Both values start at 0.
                initFields();
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags set no field; a false return ends the loop.
                                if (!parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // hour, varint: 1 << 3 | 0 = 8. A repeat overwrites.
                            case 8: {
                                bitField0_ |= 0x00000001;
                                hour_ = input.readUInt32();
                                break;
                            }
                            // minute, varint: 2 << 3 = 16.
                            case 16: {
                                bitField0_ |= 0x00000002;
                                minute_ = input.readUInt32();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // The partial message travels with the exception.
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    // Other I/O failures are rewrapped with the partial message.
                    throw new InvalidProtocolBufferException(
                            e.getMessage()).setUnfinishedMessage(this);
                } finally {
                    makeExtensionsImmutable();
                }
            }

            /**
             * Same object on each call; hasHour on it is false.
             */
            public static TimePoint getDefaultInstance() {
                return defaultInstance;
            }

            public void writeTo(CodedOutputStream output) throws IOException {
                // Caches the size before writing.
                getSerializedSize();
                // Written only when set, so an explicit hour 0 is still written as two bytes.
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    output.writeUInt32(1, hour_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    output.writeUInt32(2, minute_);
                }
            }

            /**
             * Fails when hour is missing; a missing minute reads as 0.
             */
            public static TimePoint parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static TimePoint parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            /**
             * The whole array is one message.
             */
            public static TimePoint parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static TimePoint parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            /**
             * Reads the stream to its end.
             */
            public static TimePoint parseFrom(InputStream input)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(input);
            }

            public static TimePoint parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(input, extensionRegistry);
            }

            /**
             * Null at end of stream; otherwise one length-prefixed message.
             */
            public static TimePoint parseDelimitedFrom(InputStream input)
                    throws InvalidProtocolBufferException {
                return PARSER.parseDelimitedFrom(input);
            }

            public static TimePoint parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseDelimitedFrom(input, extensionRegistry);
            }

            /**
             * Stops at tag 0 or the stream's limit.
             */
            public static TimePoint parseFrom(
                    CodedInputStream input)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(input);
            }

            public static TimePoint parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return PARSER.parseFrom(input, extensionRegistry);
            }

            /**
             * Builder with neither value set.
             */
            public static Builder newBuilder() {
                return Builder.create();
            }

            public static Builder newBuilder(
                    TimePoint prototype) {
                // Copies only the fields the prototype has.
                return newBuilder().mergeFrom(prototype);
            }

            public Builder newBuilderForType() {
                return newBuilder();
            }

            public Builder toBuilder() {
                return newBuilder(this);
            }

            public boolean hasHour() {
                // Bit 0x01.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required uint32 hour = 1;</code>
             */
            public int getHour() {
                // 0 when absent; hasHour separates an explicit 0.
                return hour_;
            }

            private void initFields() {
                // Defaults match the Builder's initial values.
                hour_ = 0;
                minute_ = 0;
            }

            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                // Returns the cached answer after the first check.
                if (isInitialized != -1) return isInitialized == 1;

                // hour is the only required field.
                if (!hasHour()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
                memoizedIsInitialized = 1;
                return true;
            }

            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                // Returns the cached size after the first call.
                if (size != -1) return size;

                // Example: hour 9 and minute 45 give (1 + 1) + (1 + 1) = 4 bytes; a minute of 200
                // would need a two-byte varint, giving 5.
                size = 0;
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    size += CodedOutputStream
                            .computeUInt32Size(1, hour_);
                }
                if (((bitField0_ & 0x00000002) == 0x00000002)) {
                    size += CodedOutputStream
                            .computeUInt32Size(2, minute_);
                }
                // Cached for later calls and for writeTo.
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Java serialization is handed to the superclass's replacement object.
             */
            protected Object writeReplace() throws java.io.ObjectStreamException {
                return super.writeReplace();
            }

            /**
             * The shared static PARSER.
             */
            public Parser<TimePoint> getParserForType() {
                return PARSER;
            }

            public TimePoint getDefaultInstanceForType() {
                return defaultInstance;
            }

            public boolean hasMinute() {
                // Bit 0x02.
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            /**
             * <code>optional uint32 minute = 2;</code>
             */
            public int getMinute() {
                // 0 when absent; hasMinute tells an explicit 0 apart.
                return minute_;
            }

            /**
             * Mutable counterpart with two int fields and their presence bits.
             */
            public final static class Builder extends
                    GeneratedMessageLite.Builder<
                            TimePoint, Builder>
                    implements TimePointOrBuilder {
                /**
                 * Same bit layout as the message.
                 */
                private int bitField0_;
                private int hour_;
                private int minute_;

                private Builder() {
                    maybeForceBuilderInitialization();
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                private void maybeForceBuilderInitialization() {
                }

                private static Builder create() {
                    return new Builder();
                }

                /**
                 * Zeroes both values and clears both bits after the superclass reset.
                 */
                public Builder clear() {
                    super.clear();
                    hour_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000001);
                    minute_ = 0;
                    bitField0_ = (bitField0_ & ~0x00000002);
                    return this;
                }

                /**
                 * Snapshot via buildPartial, then merged into a new builder.
                 */
                public Builder clone() {
                    return create().mergeFrom(buildPartial());
                }

                public TimePoint getDefaultInstanceForType() {
                    return TimePoint.getDefaultInstance();
                }

                /**
                 * Throws UninitializedMessageException when hour was never set.
                 */
                public TimePoint build() {
                    TimePoint result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                /**
                 * No required check here.
                 */
                public TimePoint buildPartial() {
                    TimePoint result
                            = new TimePoint(this);
                    // Bits copied per position; values copied even when unset.
                    int from_bitField0_ = bitField0_;
                    int to_bitField0_ = 0;
                    if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                        to_bitField0_ |= 0x00000001;
                    }
                    result.hour_ = hour_;
                    if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                        to_bitField0_ |= 0x00000002;
                    }
                    result.minute_ = minute_;
                    result.bitField0_ = to_bitField0_;
                    return result;
                }

                public Builder mergeFrom(TimePoint other) {
                    // Each present value overwrites the builder's; absent ones leave it untouched.
                    if (other == TimePoint.getDefaultInstance()) return this;
                    if (other.hasHour()) {
                        setHour(other.getHour());
                    }
                    if (other.hasMinute()) {
                        setMinute(other.getMinute());
                    }
                    return this;
                }

                public final boolean isInitialized() {
                    // Mirrors the message rule: only hour is required.
                    return hasHour();
                }

                public Builder mergeFrom(
                        com.google.protobuf.CodedInputStream input,
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                        throws IOException {
                    // On a parse error the partial message is merged before the exception
                    // propagates.
                    TimePoint parsedMessage = null;
                    try {
                        // No required check during this read.
                        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (TimePoint) e.getUnfinishedMessage();
                        throw e;
                    } finally {
                        if (parsedMessage != null) {
                            mergeFrom(parsedMessage);
                        }
                    }
                    return this;
                }

                /**
                 * <code>required uint32 hour = 1;</code>
                 */
                public boolean hasHour() {
                    // Bit 0x01.
                    return ((bitField0_ & 0x00000001) == 0x00000001);
                }

                /**
                 * <code>required uint32 hour = 1;</code>
                 */
                public int getHour() {
                    // 0 when unset.
                    return hour_;
                }

                /**
                 * <code>required uint32 hour = 1;</code>
                 */
                public Builder setHour(int value) {
                    // Any int is accepted; negative values are written as five-byte varints.
                    bitField0_ |= 0x00000001;
                    hour_ = value;


                    return this;
                }

                /**
                 * <code>required uint32 hour = 1;</code>
                 */
                public Builder clearHour() {
                    // Drops a required field, so build fails until hour is set again.
                    bitField0_ = (bitField0_ & ~0x00000001);
                    hour_ = 0;


                    return this;
                }

                public boolean hasMinute() {
                    // Bit 0x02.
                    return ((bitField0_ & 0x00000002) == 0x00000002);
                }

                /**
                 * <code>optional uint32 minute = 2;</code>
                 */
                public int getMinute() {
                    // 0 when unset.
                    return minute_;
                }

                /**
                 * <code>optional uint32 minute = 2;</code>
                 */
                public Builder setMinute(int value) {
                    // Setting 0 still marks minute present, so it is written as two bytes.
                    bitField0_ |= 0x00000002;
                    minute_ = value;


                    return this;
                }

                /**
                 * <code>optional uint32 minute = 2;</code>
                 */
                public Builder clearMinute() {
                    // Removes minute from output; build is unaffected.
                    bitField0_ = (bitField0_ & ~0x00000002);
                    minute_ = 0;


                    return this;
                }

                // @@protoc_insertion_point(builder_scope:apns.NodisturbInfo.TimePoint)
            }
        }

        /**
         * Read-only view shared by TimePoint and its Builder.
         */
        public interface TimePointOrBuilder extends
                MessageLiteOrBuilder {
            /**
             * <code>required uint32 hour = 1;</code>
             */
            boolean hasHour();

            /**
             * <code>required uint32 hour = 1;</code>
             */
            int getHour();

            /**
             * <code>optional uint32 minute = 2;</code>
             */
            boolean hasMinute();

            /**
             * <code>optional uint32 minute = 2;</code>
             */
            int getMinute();
        }
    }

    /**
     * Read-only view shared by NodisturbInfo and its Builder; both getters return TimePoint's
     * default instance when the field is absent.
     */
    public interface NodisturbInfoOrBuilder extends
            MessageLiteOrBuilder {
        /**
         * <code>required .apns.NodisturbInfo.TimePoint start = 1;</code>
         */
        boolean hasStart();

        /**
         * <code>required .apns.NodisturbInfo.TimePoint start = 1;</code>
         */
        NodisturbInfo.TimePoint getStart();

        /**
         * <code>required .apns.NodisturbInfo.TimePoint end = 2;</code>
         */
        boolean hasEnd();

        /**
         * <code>required .apns.NodisturbInfo.TimePoint end = 2;</code>
         */
        NodisturbInfo.TimePoint getEnd();
    }

    /**
     * Message with no fields: parsing consumes input until tag 0 without storing anything,
     * serializing yields zero bytes, and building never fails.
     */
    public static final class NoResponse extends
            GeneratedMessageLite
            implements NoResponseOrBuilder {
        /**
         * Shared empty instance.
         */
        private static final NoResponse defaultInstance;

        static {
            defaultInstance = new NoResponse(true);
            defaultInstance.initFields();
        }

        /**
         * Parses through the streaming constructor; parseFrom never rejects the result as
         * incomplete.
         */
        public static Parser<NoResponse> PARSER
                = new AbstractParser<NoResponse>() {
            public NoResponse parsePartialFrom(CodedInputStream input,
                                               ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new NoResponse(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;

        /**
         * Caches that always settle to 1 and 0.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        // Use NoResponse.newBuilder() to construct.
        private NoResponse(GeneratedMessageLite.Builder builder) {
            // Used only by Builder.buildPartial.
            super(builder);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Used only for the default instance.
         */
        private NoResponse(boolean noInit) {
        }

        private NoResponse(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Nothing to default; the loop only consumes input.
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Every nonzero tag goes here; a false return ends parsing.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The empty partial message goes with the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Same object on every call.
         */
        public static NoResponse getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Accepts any well-formed input, including bytes with fields this class does not define.
         */
        public static NoResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static NoResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static NoResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static NoResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end.
         */
        public static NoResponse parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static NoResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Null at end of stream; otherwise one length-prefixed message.
         */
        public static NoResponse parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static NoResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static NoResponse parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static NoResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Builder with no state.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(
                NoResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        private void initFields() {
        }

        /**
         * No required fields, so this is always true.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Writes nothing; the size call only caches 0.
            getSerializedSize();
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Always 0 bytes.
            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization is handed to the superclass's replacement object.
         */
        protected Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public Parser<NoResponse> getParserForType() {
            return PARSER;
        }

        public NoResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Holds no fields; its methods only create or return objects.
         */
        public final static class Builder extends
                GeneratedMessageLite.Builder<
                        NoResponse, Builder>
                implements NoResponseOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            /**
             * Only the superclass state is reset.
             */
            public Builder clear() {
                super.clear();
                return this;
            }

            /**
             * Produces another empty builder.
             */
            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public NoResponse getDefaultInstanceForType() {
                return NoResponse.getDefaultInstance();
            }

            /**
             * Never throws, since isInitialized is always true.
             */
            public NoResponse build() {
                NoResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Each call yields a new, distinct empty instance.
             */
            public NoResponse buildPartial() {
                NoResponse result
                        = new NoResponse(this);

                return result;
            }

            public Builder mergeFrom(NoResponse other) {
                // Nothing to copy, so both paths return this unchanged.
                if (other == NoResponse.getDefaultInstance()) return this;
                return this;
            }

            /**
             * No required fields.
             */
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parsing still consumes the input; merging the result changes nothing.
                NoResponse parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (NoResponse) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }
    }

    /**
     * Adds no accessors; it gives the message and its builder a shared type.
     */
    public interface NoResponseOrBuilder extends MessageLiteOrBuilder {

    }

    /**
     * Protobuf type {@code apns.DeleteUserConfigRequest}

     <pre>
     * 删除用户推送系统配置消息请求
     </pre>
     */
    public static final class DeleteUserConfigRequest extends
            GeneratedMessageLite
            implements DeleteUserConfigRequestOrBuilder {
        /**
         * Shared empty instance; the message has no fields, so this and any parsed instance
         * serialize to the same zero bytes.
         */
        private static final DeleteUserConfigRequest defaultInstance;

        static {
            // initFields has nothing to set here.
            defaultInstance = new DeleteUserConfigRequest(true);
            defaultInstance.initFields();
        }

        /**
         * Parses through the streaming constructor; parseFrom never rejects the result as
         * incomplete.
         */
        public static Parser<DeleteUserConfigRequest> PARSER
                = new AbstractParser<DeleteUserConfigRequest>() {
            public DeleteUserConfigRequest parsePartialFrom(CodedInputStream input,
                                                            ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new DeleteUserConfigRequest(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;

        /**
         * Caches that always settle to 1 and 0.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        // Use DeleteUserConfigRequest.newBuilder() to construct.
        private DeleteUserConfigRequest(GeneratedMessageLite.Builder builder) {
            // Used only by Builder.buildPartial.
            super(builder);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Used only for the default instance.
         */
        private DeleteUserConfigRequest(boolean noInit) {
        }

        private DeleteUserConfigRequest(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Nothing to default; the loop only consumes input.
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Every nonzero tag reaches this branch; a false return ends parsing.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The empty partial message goes with the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Same object on every call.
         */
        public static DeleteUserConfigRequest getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Any well-formed input parses, whatever fields it holds.
         */
        public static DeleteUserConfigRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DeleteUserConfigRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static DeleteUserConfigRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DeleteUserConfigRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end.
         */
        public static DeleteUserConfigRequest parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static DeleteUserConfigRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Null at end of stream; otherwise one length-prefixed message.
         */
        public static DeleteUserConfigRequest parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static DeleteUserConfigRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static DeleteUserConfigRequest parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static DeleteUserConfigRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Builder with no state.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(
                DeleteUserConfigRequest prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        private void initFields() {
        }

        /**
         * Always true, with no required fields.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Writes nothing; the size call only caches 0.
            getSerializedSize();
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Always 0 bytes.
            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization is handed to the superclass's replacement object.
         */
        protected Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public Parser<DeleteUserConfigRequest> getParserForType() {
            return PARSER;
        }

        public DeleteUserConfigRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Holds no fields; build always succeeds.
         */
        public final static class Builder extends
                GeneratedMessageLite.Builder<
                        DeleteUserConfigRequest, Builder>
                implements DeleteUserConfigRequestOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                // Only the superclass state is reset.
                super.clear();
                return this;
            }

            public Builder clone() {
                // Produces another empty builder.
                return create().mergeFrom(buildPartial());
            }

            public DeleteUserConfigRequest getDefaultInstanceForType() {
                return DeleteUserConfigRequest.getDefaultInstance();
            }

            /**
             * Never throws.
             */
            public DeleteUserConfigRequest build() {
                DeleteUserConfigRequest result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public DeleteUserConfigRequest buildPartial() {
                // Each call yields a new, distinct empty instance.
                DeleteUserConfigRequest result
                        = new DeleteUserConfigRequest(this);

                return result;
            }

            public Builder mergeFrom(DeleteUserConfigRequest other) {
                // Nothing to copy; both paths return this.
                if (other == DeleteUserConfigRequest.getDefaultInstance()) return this;
                return this;
            }

            /**
             * No required fields.
             */
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parsing still consumes the input; merging the result changes nothing.
                DeleteUserConfigRequest parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (DeleteUserConfigRequest) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }
    }

    /**
     * Adds no accessors.
     */
    public interface DeleteUserConfigRequestOrBuilder extends
            MessageLiteOrBuilder {

    }

    /**
     * Protobuf type {@code apns.DeleteUserConfigResponse}

     <pre>
     * 删除用户推送系统配置消息响应
     </pre>
     */
    public static final class DeleteUserConfigResponse extends
            GeneratedMessageLite
            implements DeleteUserConfigResponseOrBuilder {
        /**
         * Shared empty instance; there are no fields, so every instance serializes to zero bytes.
         */
        private static final DeleteUserConfigResponse defaultInstance;

        static {
            // initFields has nothing to set.
            defaultInstance = new DeleteUserConfigResponse(true);
            defaultInstance.initFields();
        }

        /**
         * Parses through the streaming constructor; parseFrom never rejects the result as
         * incomplete.
         */
        public static Parser<DeleteUserConfigResponse> PARSER
                = new AbstractParser<DeleteUserConfigResponse>() {
            public DeleteUserConfigResponse parsePartialFrom(CodedInputStream input,
                                                             ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new DeleteUserConfigResponse(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;

        /**
         * Caches that always settle to 1 and 0.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        // Use DeleteUserConfigResponse.newBuilder() to construct.
        private DeleteUserConfigResponse(GeneratedMessageLite.Builder builder) {
            // Used only by Builder.buildPartial.
            super(builder);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Used only for the default instance.
         */
        private DeleteUserConfigResponse(boolean noInit) {
        }

        private DeleteUserConfigResponse(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Nothing to default; the loop only consumes input.
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Every nonzero tag reaches this branch; a false return ends parsing.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The empty partial message goes with the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Same object on every call.
         */
        public static DeleteUserConfigResponse getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Any well-formed input parses.
         */
        public static DeleteUserConfigResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DeleteUserConfigResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static DeleteUserConfigResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static DeleteUserConfigResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end.
         */
        public static DeleteUserConfigResponse parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static DeleteUserConfigResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Null at end of stream; otherwise one length-prefixed message.
         */
        public static DeleteUserConfigResponse parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static DeleteUserConfigResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static DeleteUserConfigResponse parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static DeleteUserConfigResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Builder with no state.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(
                DeleteUserConfigResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        private void initFields() {
        }

        /**
         * Always true, with no required fields.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Writes nothing; the size call only caches 0.
            getSerializedSize();
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Always 0 bytes.
            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization is handed to the superclass's replacement object.
         */
        protected Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public Parser<DeleteUserConfigResponse> getParserForType() {
            return PARSER;
        }

        public DeleteUserConfigResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Holds no fields; build always succeeds.
         */
        public final static class Builder extends
                GeneratedMessageLite.Builder<
                        DeleteUserConfigResponse, Builder>
                implements DeleteUserConfigResponseOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                // Only the superclass state is reset.
                super.clear();
                return this;
            }

            public Builder clone() {
                // Produces another empty builder.
                return create().mergeFrom(buildPartial());
            }

            public DeleteUserConfigResponse getDefaultInstanceForType() {
                return DeleteUserConfigResponse.getDefaultInstance();
            }

            /**
             * Never throws.
             */
            public DeleteUserConfigResponse build() {
                DeleteUserConfigResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public DeleteUserConfigResponse buildPartial() {
                // Each call yields a new, distinct empty instance.
                DeleteUserConfigResponse result
                        = new DeleteUserConfigResponse(this);

                return result;
            }

            public Builder mergeFrom(DeleteUserConfigResponse other) {
                // Nothing to copy; both paths return this.
                if (other == DeleteUserConfigResponse.getDefaultInstance()) return this;
                return this;
            }

            /**
             * No required fields.
             */
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parsing still consumes the input; merging the result changes nothing.
                DeleteUserConfigResponse parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (DeleteUserConfigResponse) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }
    }

    /**
     * Adds no accessors.
     */
    public interface DeleteUserConfigResponseOrBuilder extends MessageLiteOrBuilder {

    }

    /**
     * Wraps one required UserConfig in field 1 (tag 10). It is initialized only when cfg is
     * present and cfg itself has token and appid and, if present, a complete no_disturb.
     */
    public static final class SetUserConfigRequest extends
            GeneratedMessageLite
            implements SetUserConfigRequestOrBuilder {
        /**
         * Shared instance whose cfg is UserConfig's default and not marked present.
         */
        private static final SetUserConfigRequest defaultInstance;
        public static final int CFG_FIELD_NUMBER = 1;

        static {
            // initFields pulls UserConfig's default instance, which in turn initializes
            // NodisturbInfo.
            defaultInstance = new SetUserConfigRequest(true);
            defaultInstance.initFields();
        }

        /**
         * Parses through the streaming constructor; parseFrom then applies the nested
         * required-field rules.
         */
        public static Parser<SetUserConfigRequest> PARSER
                = new AbstractParser<SetUserConfigRequest>() {
            public SetUserConfigRequest parsePartialFrom(CodedInputStream input,
                                                         ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SetUserConfigRequest(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;

        /**
         * Only bit 0x01 is used, marking cfg present.
         */
        private int bitField0_;
        /**
         * UserConfig's default instance when absent, never null.
         */
        private UserConfig cfg_;
        /**
         * -1 not yet checked, 0 false, 1 true.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        // Use SetUserConfigRequest.newBuilder() to construct.
        private SetUserConfigRequest(GeneratedMessageLite.Builder builder) {
            // Used only by Builder.buildPartial.
            super(builder);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Used only for the default instance.
         */
        private SetUserConfigRequest(boolean noInit) {
        }

        private SetUserConfigRequest(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // cfg starts as UserConfig's default.
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unknown tags set no field; a false return ends the loop.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // A second cfg merges into the first: one holding token and another
                        // holding appid combine into a config with both, and string fields in the
                        // later one win.
                        case 10: {
                            UserConfig.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                subBuilder = cfg_.toBuilder();
                            }
                            cfg_ = input.readMessage(UserConfig.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(cfg_);
                                cfg_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000001;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partial message travels with the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped with the partial message.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Same object on each call; hasCfg on it is false.
         */
        public static SetUserConfigRequest getDefaultInstance() {
            return defaultInstance;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Caches the size, including the nested cfg's size, before writing.
            getSerializedSize();
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                // Written with a length prefix; through UserConfig.writeTo this also switches its
                // stored Strings to bytes.
                output.writeMessage(1, cfg_);
            }
        }

        /**
         * Throws when cfg is absent or lacks token or appid, or holds an incomplete no_disturb.
         */
        public static SetUserConfigRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SetUserConfigRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The whole array is one message.
         */
        public static SetUserConfigRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SetUserConfigRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end.
         */
        public static SetUserConfigRequest parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static SetUserConfigRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Null at end of stream; otherwise one length-prefixed message.
         */
        public static SetUserConfigRequest parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static SetUserConfigRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        /**
         * Stops at tag 0 or the stream's limit.
         */
        public static SetUserConfigRequest parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static SetUserConfigRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Builder with cfg unset; build fails until it is set.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(
                SetUserConfigRequest prototype) {
            // Merges the prototype's cfg if present.
            return newBuilder().mergeFrom(prototype);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public boolean hasCfg() {
            // Bit 0x01.
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        public UserConfig getCfg() {
            // UserConfig's default when absent.
            return cfg_;
        }

        private void initFields() {
            // Matches the Builder's initial value.
            cfg_ = UserConfig.getDefaultInstance();
        }

        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            // Returns the cached answer after the first check.
            if (isInitialized != -1) return isInitialized == 1;

            // cfg must be present before its contents are checked.
            if (!hasCfg()) {
                memoizedIsInitialized = 0;
                return false;
            }
            // Delegates to UserConfig's own rules, so a cfg without appid makes this false.
            if (!getCfg().isInitialized()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            // Returns the cached size after the first call.
            if (size != -1) return size;

            // Example: a cfg of 10 serialized bytes (token "abc", appid "x", hideContent true)
            // adds 1 tag byte + 1 length byte + 10 = 12.
            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .computeMessageSize(1, cfg_);
            }
            // Cached for later calls and for writeTo.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization is handed to the superclass's replacement object.
         */
        protected Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        /**
         * The shared static PARSER.
         */
        public Parser<SetUserConfigRequest> getParserForType() {
            return PARSER;
        }

        public SetUserConfigRequest getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Mutable counterpart with one nested UserConfig and its presence bit.
         */
        public final static class Builder extends
                GeneratedMessageLite.Builder<
                        SetUserConfigRequest, Builder>
                implements SetUserConfigRequestOrBuilder {
            /**
             * Bit 0x01 marks cfg set.
             */
            private int bitField0_;
            /**
             * UserConfig's default until set or merged.
             */
            private UserConfig cfg_ = UserConfig.getDefaultInstance();

            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                // Restores the default cfg and clears the bit after the superclass reset.
                super.clear();
                cfg_ = UserConfig.getDefaultInstance();
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            public Builder clone() {
                // Snapshot via buildPartial, then merged into a new builder.
                return create().mergeFrom(buildPartial());
            }

            public SetUserConfigRequest getDefaultInstanceForType() {
                return SetUserConfigRequest.getDefaultInstance();
            }

            public SetUserConfigRequest build() {
                // Throws UninitializedMessageException unless cfg is set and complete.
                SetUserConfigRequest result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public SetUserConfigRequest buildPartial() {
                // No required check here.
                SetUserConfigRequest result
                        = new SetUserConfigRequest(this);
                // The bit is copied per position; cfg is copied even when unset.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                result.cfg_ = cfg_;
                result.bitField0_ = to_bitField0_;
                return result;
            }

            public Builder mergeFrom(SetUserConfigRequest other) {
                // cfg is merged into the held value rather than replaced.
                if (other == SetUserConfigRequest.getDefaultInstance()) return this;
                if (other.hasCfg()) {
                    mergeCfg(other.getCfg());
                }
                return this;
            }

            public final boolean isInitialized() {
                // Same rule as the message: cfg set and itself complete.
                return hasCfg() && getCfg().isInitialized();
            }

            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // On a parse error the partial message is merged before the exception propagates.
                SetUserConfigRequest parsedMessage = null;
                try {
                    // No required check during this read.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SetUserConfigRequest) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * <code>required .apns.UserConfig cfg = 1;</code>
             */
            public boolean hasCfg() {
                // Bit 0x01.
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * <code>required .apns.UserConfig cfg = 1;</code>
             */
            public UserConfig getCfg() {
                // UserConfig's default when unset.
                return cfg_;
            }

            /**
             * <code>required .apns.UserConfig cfg = 1;</code>
             */
            public Builder setCfg(UserConfig value) {
                // Rejects null; use clearCfg to remove it.
                if (value == null) {
                    throw new NullPointerException();
                }
                cfg_ = value;


                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>required .apns.UserConfig cfg = 1;</code>
             */
            public Builder setCfg(
                    UserConfig.Builder builderForValue) {
                // build on the given builder throws if it lacks token or appid or has an
                // incomplete no_disturb.
                cfg_ = builderForValue.build();


                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>required .apns.UserConfig cfg = 1;</code>
             */
            public Builder mergeCfg(UserConfig value) {
                // Merges into a held non-default cfg through UserConfig.Builder.mergeFrom, where
                // strings overwrite and no_disturb merges deeper; otherwise the argument replaces
                // it.
                if (((bitField0_ & 0x00000001) == 0x00000001) &&
                        cfg_ != UserConfig.getDefaultInstance()) {
                    // A new UserConfig is produced; the previous object is not modified.
                    cfg_ =
                            UserConfig.newBuilder(cfg_).mergeFrom(value).buildPartial();
                } else {
                    cfg_ = value;
                }


                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * <code>required .apns.UserConfig cfg = 1;</code>
             */
            public Builder clearCfg() {
                // Drops the required field, so build fails until cfg is set again.
                cfg_ = UserConfig.getDefaultInstance();


                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:apns.SetUserConfigRequest)
        }
    }

    /**
     * Read-only view shared by SetUserConfigRequest and its Builder.
     */
    public interface SetUserConfigRequestOrBuilder extends
            MessageLiteOrBuilder {
        /**
         * <code>required .apns.UserConfig cfg = 1;</code>
         */
        boolean hasCfg();

        /**
         * UserConfig's default instance when absent.
         */
        UserConfig getCfg();
    }

    /**
     * Message with no fields: parsing consumes tags without storing them, serialization yields
     * zero bytes, and build never fails.
     */
    public static final class SetUserConfigResponse extends
            GeneratedMessageLite
            implements SetUserConfigResponseOrBuilder {
        /**
         * Shared empty instance.
         */
        private static final SetUserConfigResponse defaultInstance;

        static {
            // initFields has nothing to set.
            defaultInstance = new SetUserConfigResponse(true);
            defaultInstance.initFields();
        }

        /**
         * Parses through the streaming constructor; parseFrom never rejects the result as
         * incomplete.
         */
        public static Parser<SetUserConfigResponse> PARSER
                = new AbstractParser<SetUserConfigResponse>() {
            public SetUserConfigResponse parsePartialFrom(CodedInputStream input,
                                                          ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SetUserConfigResponse(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0L;

        /**
         * Caches that always settle to 1 and 0.
         */
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;

        // Use SetUserConfigResponse.newBuilder() to construct.
        private SetUserConfigResponse(GeneratedMessageLite.Builder builder) {
            // Used only by Builder.buildPartial.
            super(builder);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Used only for the default instance.
         */
        private SetUserConfigResponse(boolean noInit) {
        }

        private SetUserConfigResponse(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Nothing to default; the loop only consumes input.
            initFields();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Every nonzero tag reaches this branch; a false return ends parsing.
                            if (!parseUnknownField(input, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The empty partial message goes with the exception.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are rewrapped.
                throw new InvalidProtocolBufferException(
                        e.getMessage()).setUnfinishedMessage(this);
            } finally {
                makeExtensionsImmutable();
            }
        }

        /**
         * Same object on every call.
         */
        public static SetUserConfigResponse getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Any well-formed input parses.
         */
        public static SetUserConfigResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SetUserConfigResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SetUserConfigResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SetUserConfigResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Reads the stream to its end.
         */
        public static SetUserConfigResponse parseFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static SetUserConfigResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Null at end of stream; otherwise one length-prefixed message.
         */
        public static SetUserConfigResponse parseDelimitedFrom(InputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static SetUserConfigResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static SetUserConfigResponse parseFrom(
                CodedInputStream input)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input);
        }

        public static SetUserConfigResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        /**
         * Builder with no state.
         */
        public static Builder newBuilder() {
            return Builder.create();
        }

        public static Builder newBuilder(
                SetUserConfigResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        private void initFields() {
        }

        /**
         * Always true, with no required fields.
         */
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized != -1) return isInitialized == 1;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            // Writes nothing; the size call only caches 0.
            getSerializedSize();
        }

        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // Always 0 bytes.
            size = 0;
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Java serialization is handed to the superclass's replacement object.
         */
        protected Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        public Parser<SetUserConfigResponse> getParserForType() {
            return PARSER;
        }

        public SetUserConfigResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Holds no fields; build always succeeds.
         */
        public final static class Builder extends
                GeneratedMessageLite.Builder<
                        SetUserConfigResponse, Builder>
                implements SetUserConfigResponseOrBuilder {
            private Builder() {
                maybeForceBuilderInitialization();
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            private void maybeForceBuilderInitialization() {
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                // Only the superclass state is reset.
                super.clear();
                return this;
            }

            public Builder clone() {
                // Produces another empty builder.
                return create().mergeFrom(buildPartial());
            }

            public SetUserConfigResponse getDefaultInstanceForType() {
                return SetUserConfigResponse.getDefaultInstance();
            }

            /**
             * Never throws.
             */
            public SetUserConfigResponse build() {
                SetUserConfigResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public SetUserConfigResponse buildPartial() {
                // Each call yields a new, distinct empty instance.
                SetUserConfigResponse result
                        = new SetUserConfigResponse(this);

                return result;
            }

            public Builder mergeFrom(SetUserConfigResponse other) {
                // Nothing to copy; both paths return this.
                if (other == SetUserConfigResponse.getDefaultInstance()) return this;
                return this;
            }

            /**
             * No required fields.
             */
            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parsing still consumes the input; merging the result changes nothing.
                SetUserConfigResponse parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SetUserConfigResponse) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }
    }

    /**
     * Adds no accessors; it gives the message and its builder a shared type.
     */
    public interface SetUserConfigResponseOrBuilder extends MessageLiteOrBuilder {

    }
}
