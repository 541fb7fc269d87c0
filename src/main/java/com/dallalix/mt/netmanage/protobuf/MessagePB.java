package com.dallalix.mt.netmanage.protobuf;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class MessagePB {
   private static Descriptors.FileDescriptor descriptor;
   private static final Descriptors.Descriptor internal_static_mt_TMsgHeader_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_mt_TMsgHeader_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_mt_TMsgBody_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_mt_TMsgBody_fieldAccessorTable;
   private static final Descriptors.Descriptor internal_static_mt_TMessage_descriptor;
   private static final GeneratedMessageV3.FieldAccessorTable internal_static_mt_TMessage_fieldAccessorTable;

   private MessagePB() {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite)registry);
   }

   public static Descriptors.FileDescriptor getDescriptor() {
      return descriptor;
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   static {
      String[] bodyFieldNames = new String[]{"Name", "Content"};
      String[] headerFieldNames = new String[]{"MsgId", "SessionId", "SeqId", "UserData", "ReqPath"};
      String[] messageFieldNames = new String[]{"Header", "Body"};
      descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\rmessage.proto\u0012\u0002mt\"e\n\nTMsgHeader\u0012\u000e\n\u0006msg_id\u0018\u0001 \u0001(\t\u0012\u0012\n\nsession_id\u0018\u0002 \u0001(\t\u0012\u000e\n\u0006seq_id\u0018\u0003 \u0001(\r\u0012\u0011\n\tuser_data\u0018\u0004 \u0001(\t\u0012\u0010\n\breq_path\u0018\u0005 \u0003(\t\")\n\bTMsgBody\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007content\u0018\u0002 \u0001(\f\"F\n\bTMessage\u0012\u001e\n\u0006header\u0018\u0001 \u0001(\u000b2\u000e.mt.TMsgHeader\u0012\u001a\n\u0004body\u0018\u0002 \u0003(\u000b2\f.mt.TMsgBodyB.\n!com.kedacom.mt.netmanage.protobufB\tMessagePB"}, new Descriptors.FileDescriptor[0]);
      Descriptors.Descriptor messageType = getDescriptor().getMessageTypes().get(0);
      internal_static_mt_TMsgHeader_descriptor = messageType;
      internal_static_mt_TMsgHeader_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(messageType, headerFieldNames);
      messageType = getDescriptor().getMessageTypes().get(1);
      internal_static_mt_TMsgBody_descriptor = messageType;
      internal_static_mt_TMsgBody_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(messageType, bodyFieldNames);
      messageType = getDescriptor().getMessageTypes().get(2);
      internal_static_mt_TMessage_descriptor = messageType;
      internal_static_mt_TMessage_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(messageType, messageFieldNames);
   }

   public interface TMsgHeaderOrBuilder extends MessageOrBuilder {
      boolean hasMsgId();

      String getMsgId();

      ByteString getMsgIdBytes();

      boolean hasSessionId();

      String getSessionId();

      ByteString getSessionIdBytes();

      boolean hasSeqId();

      int getSeqId();

      boolean hasUserData();

      String getUserData();

      ByteString getUserDataBytes();

      List<String> getReqPathList();

      int getReqPathCount();

      String getReqPath(int index);

      ByteString getReqPathBytes(int index);
   }

   public interface TMsgBodyOrBuilder extends MessageOrBuilder {
      boolean hasName();

      String getName();

      ByteString getNameBytes();

      boolean hasContent();

      ByteString getContent();
   }

   public interface TMessageOrBuilder extends MessageOrBuilder {
      boolean hasHeader();

      TMsgHeader getHeader();

      TMsgHeaderOrBuilder getHeaderOrBuilder();

      List<TMsgBody> getBodyList();

      TMsgBody getBody(int index);

      int getBodyCount();

      List<? extends TMsgBodyOrBuilder> getBodyOrBuilderList();

      TMsgBodyOrBuilder getBodyOrBuilder(int index);
   }

   public static final class TMsgHeader extends GeneratedMessageV3 implements TMsgHeaderOrBuilder {
      private static final long serialVersionUID = 0L;
      private int bitField0_;
      private volatile Object msgId_;
      public static final int MSG_ID_FIELD_NUMBER = 1;
      private volatile Object sessionId_;
      public static final int SESSION_ID_FIELD_NUMBER = 2;
      private int seqId_;
      public static final int SEQ_ID_FIELD_NUMBER = 3;
      private volatile Object userData_;
      public static final int USER_DATA_FIELD_NUMBER = 4;
      private LazyStringList reqPath_;
      public static final int REQ_PATH_FIELD_NUMBER = 5;
      private byte memoizedIsInitialized;
      private static final TMsgHeader DEFAULT_INSTANCE = new TMsgHeader();
      @Deprecated
      public static final Parser<TMsgHeader> PARSER = new AbstractParser<TMsgHeader>() {
         public TMsgHeader parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new TMsgHeader(input, extensionRegistry);
         }
      };

      private TMsgHeader(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private TMsgHeader() {
         this.memoizedIsInitialized = -1;
         this.msgId_ = "";
         this.sessionId_ = "";
         this.userData_ = "";
         this.reqPath_ = LazyStringArrayList.EMPTY;
      }

      protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
         return new TMsgHeader();
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private TMsgHeader(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         Objects.requireNonNull(extensionRegistry);
         // bit 16 is set once reqPath_ has been replaced by a mutable list
         int mutableBits = 0;
         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

         try {
            boolean done = false;
            while (!done) {
               int tag = input.readTag();
               ByteString bytes;
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  bytes = input.readBytes();
                  this.bitField0_ |= 1;
                  this.msgId_ = bytes;
                  break;
               case 18:
                  bytes = input.readBytes();
                  this.bitField0_ |= 2;
                  this.sessionId_ = bytes;
                  break;
               case 24:
                  this.bitField0_ |= 4;
                  this.seqId_ = input.readUInt32();
                  break;
               case 34:
                  bytes = input.readBytes();
                  this.bitField0_ |= 8;
                  this.userData_ = bytes;
                  break;
               case 42:
                  bytes = input.readBytes();
                  if ((mutableBits & 16) == 0) {
                     this.reqPath_ = new LazyStringArrayList();
                     mutableBits |= 16;
                  }

                  this.reqPath_.add(bytes);
                  break;
               default:
                  if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            if ((mutableBits & 16) != 0) {
               this.reqPath_ = this.reqPath_.getUnmodifiableView();
            }

            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
         }

      }

      public static final Descriptors.Descriptor getDescriptor() {
         return MessagePB.internal_static_mt_TMsgHeader_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return MessagePB.internal_static_mt_TMsgHeader_fieldAccessorTable.ensureFieldAccessorsInitialized(MessagePB.TMsgHeader.class, MessagePB.TMsgHeader.Builder.class);
      }

      public boolean hasMsgId() {
         return (this.bitField0_ & 1) != 0;
      }

      public String getMsgId() {
         Object ref = this.msgId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bytes = (ByteString)ref;
            String value = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
               this.msgId_ = value;
            }

            return value;
         }
      }

      public ByteString getMsgIdBytes() {
         Object ref = this.msgId_;
         if (ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.msgId_ = bytes;
            return bytes;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasSessionId() {
         return (this.bitField0_ & 2) != 0;
      }

      public String getSessionId() {
         Object ref = this.sessionId_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bytes = (ByteString)ref;
            String value = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
               this.sessionId_ = value;
            }

            return value;
         }
      }

      public ByteString getSessionIdBytes() {
         Object ref = this.sessionId_;
         if (ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.sessionId_ = bytes;
            return bytes;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasSeqId() {
         return (this.bitField0_ & 4) != 0;
      }

      public int getSeqId() {
         return this.seqId_;
      }

      public boolean hasUserData() {
         return (this.bitField0_ & 8) != 0;
      }

      public String getUserData() {
         Object ref = this.userData_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bytes = (ByteString)ref;
            String value = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
               this.userData_ = value;
            }

            return value;
         }
      }

      public ByteString getUserDataBytes() {
         Object ref = this.userData_;
         if (ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.userData_ = bytes;
            return bytes;
         } else {
            return (ByteString)ref;
         }
      }

      public ProtocolStringList getReqPathList() {
         return this.reqPath_;
      }

      public int getReqPathCount() {
         return this.reqPath_.size();
      }

      public String getReqPath(int index) {
         return this.reqPath_.get(index);
      }

      public ByteString getReqPathBytes(int index) {
         return this.reqPath_.getByteString(index);
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField0_ & 1) != 0) {
            GeneratedMessageV3.writeString(output, 1, this.msgId_);
         }

         if ((this.bitField0_ & 2) != 0) {
            GeneratedMessageV3.writeString(output, 2, this.sessionId_);
         }

         if ((this.bitField0_ & 4) != 0) {
            output.writeUInt32(3, this.seqId_);
         }

         if ((this.bitField0_ & 8) != 0) {
            GeneratedMessageV3.writeString(output, 4, this.userData_);
         }

         for(int i = 0; i < this.reqPath_.size(); ++i) {
            GeneratedMessageV3.writeString(output, 5, this.reqPath_.getRaw(i));
         }

         this.unknownFields.writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if ((this.bitField0_ & 1) != 0) {
               size = GeneratedMessageV3.computeStringSize(1, this.msgId_) + 0;
            }

            if ((this.bitField0_ & 2) != 0) {
               size += GeneratedMessageV3.computeStringSize(2, this.sessionId_);
            }

            if ((this.bitField0_ & 4) != 0) {
               size += CodedOutputStream.computeUInt32Size(3, this.seqId_);
            }

            if ((this.bitField0_ & 8) != 0) {
               size += GeneratedMessageV3.computeStringSize(4, this.userData_);
            }

            int i = 0;

            int dataSize;
            for(dataSize = 0; i < this.reqPath_.size(); ++i) {
               dataSize += computeStringSizeNoTag(this.reqPath_.getRaw(i));
            }

            size = size + dataSize + this.getReqPathList().size() * 1;
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof MessagePB.TMsgHeader)) {
            return super.equals(obj);
         } else {
            MessagePB.TMsgHeader other = (MessagePB.TMsgHeader)obj;
            if (this.hasMsgId() != other.hasMsgId()) {
               return false;
            } else if (this.hasMsgId() && !this.getMsgId().equals(other.getMsgId())) {
               return false;
            } else if (this.hasSessionId() != other.hasSessionId()) {
               return false;
            } else if (this.hasSessionId() && !this.getSessionId().equals(other.getSessionId())) {
               return false;
            } else if (this.hasSeqId() != other.hasSeqId()) {
               return false;
            } else if (this.hasSeqId() && this.getSeqId() != other.getSeqId()) {
               return false;
            } else if (this.hasUserData() != other.hasUserData()) {
               return false;
            } else if (this.hasUserData() && !this.getUserData().equals(other.getUserData())) {
               return false;
            } else if (!this.getReqPathList().equals(other.getReqPathList())) {
               return false;
            } else {
               return this.unknownFields.equals(other.unknownFields);
            }
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779 + getDescriptor().hashCode();
            if (this.hasMsgId()) {
               hash = (hash * 37 + 1) * 53 + this.getMsgId().hashCode();
            }

            if (this.hasSessionId()) {
               hash = (hash * 37 + 2) * 53 + this.getSessionId().hashCode();
            }

            if (this.hasSeqId()) {
               hash = (hash * 37 + 3) * 53 + this.getSeqId();
            }

            if (this.hasUserData()) {
               hash = (hash * 37 + 4) * 53 + this.getUserData().hashCode();
            }

            if (this.getReqPathCount() > 0) {
               hash = (hash * 37 + 5) * 53 + this.getReqPathList().hashCode();
            }

            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static MessagePB.TMsgHeader parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static MessagePB.TMsgHeader parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static MessagePB.TMsgHeader parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static MessagePB.TMsgHeader parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static MessagePB.TMsgHeader parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static MessagePB.TMsgHeader parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static MessagePB.TMsgHeader parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static MessagePB.TMsgHeader parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static MessagePB.TMsgHeader parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static MessagePB.TMsgHeader parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static MessagePB.TMsgHeader parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static MessagePB.TMsgHeader parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public MessagePB.TMsgHeader.Builder newBuilderForType() {
         return newBuilder();
      }

      public static MessagePB.TMsgHeader.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static MessagePB.TMsgHeader.Builder newBuilder(MessagePB.TMsgHeader prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public MessagePB.TMsgHeader.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new MessagePB.TMsgHeader.Builder() : (new MessagePB.TMsgHeader.Builder()).mergeFrom(this);
      }

      protected MessagePB.TMsgHeader.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         return new MessagePB.TMsgHeader.Builder(parent);
      }

      public static MessagePB.TMsgHeader getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<MessagePB.TMsgHeader> parser() {
         return PARSER;
      }

      public Parser<MessagePB.TMsgHeader> getParserForType() {
         return PARSER;
      }

      public MessagePB.TMsgHeader getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<MessagePB.TMsgHeader.Builder> implements MessagePB.TMsgHeaderOrBuilder {
         private int bitField0_;
         private Object msgId_;
         private Object sessionId_;
         private int seqId_;
         private Object userData_;
         private LazyStringList reqPath_;

         public static final Descriptors.Descriptor getDescriptor() {
            return MessagePB.internal_static_mt_TMsgHeader_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MessagePB.internal_static_mt_TMsgHeader_fieldAccessorTable.ensureFieldAccessorsInitialized(MessagePB.TMsgHeader.class, MessagePB.TMsgHeader.Builder.class);
         }

         private Builder() {
            this.msgId_ = "";
            this.sessionId_ = "";
            this.userData_ = "";
            this.reqPath_ = LazyStringArrayList.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.msgId_ = "";
            this.sessionId_ = "";
            this.userData_ = "";
            this.reqPath_ = LazyStringArrayList.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
         }

         public MessagePB.TMsgHeader.Builder clear() {
            super.clear();
            this.msgId_ = "";
            this.bitField0_ &= -2;
            this.sessionId_ = "";
            this.bitField0_ &= -3;
            this.seqId_ = 0;
            this.bitField0_ &= -5;
            this.userData_ = "";
            this.bitField0_ &= -9;
            this.reqPath_ = LazyStringArrayList.EMPTY;
            this.bitField0_ &= -17;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return MessagePB.internal_static_mt_TMsgHeader_descriptor;
         }

         public MessagePB.TMsgHeader getDefaultInstanceForType() {
            return MessagePB.TMsgHeader.getDefaultInstance();
         }

         public MessagePB.TMsgHeader build() {
            MessagePB.TMsgHeader result = this.buildPartial();
            if (result.isInitialized()) {
               return result;
            } else {
               throw newUninitializedMessageException(result);
            }
         }

         public MessagePB.TMsgHeader buildPartial() {
            MessagePB.TMsgHeader result = new MessagePB.TMsgHeader(this);
            int fromBitField0 = this.bitField0_;
            int toBitField0 = 0;
            if ((fromBitField0 & 1) != 0) {
               toBitField0 |= 1;
            }

            result.msgId_ = this.msgId_;
            if ((fromBitField0 & 2) != 0) {
               toBitField0 |= 2;
            }

            result.sessionId_ = this.sessionId_;
            if ((fromBitField0 & 4) != 0) {
               result.seqId_ = this.seqId_;
               toBitField0 |= 4;
            }

            if ((fromBitField0 & 8) != 0) {
               toBitField0 |= 8;
            }

            result.userData_ = this.userData_;
            if ((this.bitField0_ & 16) != 0) {
               this.reqPath_ = this.reqPath_.getUnmodifiableView();
               this.bitField0_ &= -17;
            }

            result.reqPath_ = this.reqPath_;
            result.bitField0_ = toBitField0;
            this.onBuilt();
            return result;
         }

         public MessagePB.TMsgHeader.Builder clone() {
            return super.clone();
         }

         public MessagePB.TMsgHeader.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public MessagePB.TMsgHeader.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public MessagePB.TMsgHeader.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public MessagePB.TMsgHeader.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public MessagePB.TMsgHeader.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public MessagePB.TMsgHeader.Builder mergeFrom(Message other) {
            if (other instanceof MessagePB.TMsgHeader) {
               return this.mergeFrom((MessagePB.TMsgHeader)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public MessagePB.TMsgHeader.Builder mergeFrom(MessagePB.TMsgHeader other) {
            if (other == MessagePB.TMsgHeader.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasMsgId()) {
                  this.bitField0_ |= 1;
                  this.msgId_ = other.msgId_;
                  this.onChanged();
               }

               if (other.hasSessionId()) {
                  this.bitField0_ |= 2;
                  this.sessionId_ = other.sessionId_;
                  this.onChanged();
               }

               if (other.hasSeqId()) {
                  this.setSeqId(other.getSeqId());
               }

               if (other.hasUserData()) {
                  this.bitField0_ |= 8;
                  this.userData_ = other.userData_;
                  this.onChanged();
               }

               if (!other.reqPath_.isEmpty()) {
                  if (this.reqPath_.isEmpty()) {
                     this.reqPath_ = other.reqPath_;
                     this.bitField0_ &= -17;
                  } else {
                     this.ensureReqPathIsMutable();
                     this.reqPath_.addAll(other.reqPath_);
                  }

                  this.onChanged();
               }

               this.mergeUnknownFields(other.unknownFields);
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public MessagePB.TMsgHeader.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            MessagePB.TMsgHeader parsedMessage = null;

            try {
               parsedMessage = MessagePB.TMsgHeader.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (MessagePB.TMsgHeader)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean hasMsgId() {
            return (this.bitField0_ & 1) != 0;
         }

         public String getMsgId() {
            Object ref = this.msgId_;
            if (!(ref instanceof String)) {
               ByteString bytes = (ByteString)ref;
               String value = bytes.toStringUtf8();
               if (bytes.isValidUtf8()) {
                  this.msgId_ = value;
               }

               return value;
            } else {
               return (String)ref;
            }
         }

         public ByteString getMsgIdBytes() {
            Object ref = this.msgId_;
            if (ref instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String)ref);
               this.msgId_ = bytes;
               return bytes;
            } else {
               return (ByteString)ref;
            }
         }

         public MessagePB.TMsgHeader.Builder setMsgId(String value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 1;
            this.msgId_ = value;
            this.onChanged();
            return this;
         }

         public MessagePB.TMsgHeader.Builder clearMsgId() {
            this.bitField0_ &= -2;
            this.msgId_ = MessagePB.TMsgHeader.getDefaultInstance().getMsgId();
            this.onChanged();
            return this;
         }

         public MessagePB.TMsgHeader.Builder setMsgIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 1;
            this.msgId_ = value;
            this.onChanged();
            return this;
         }

         public boolean hasSessionId() {
            return (this.bitField0_ & 2) != 0;
         }

         public String getSessionId() {
            Object ref = this.sessionId_;
            if (!(ref instanceof String)) {
               ByteString bytes = (ByteString)ref;
               String value = bytes.toStringUtf8();
               if (bytes.isValidUtf8()) {
                  this.sessionId_ = value;
               }

               return value;
            } else {
               return (String)ref;
            }
         }

         public ByteString getSessionIdBytes() {
            Object ref = this.sessionId_;
            if (ref instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String)ref);
               this.sessionId_ = bytes;
               return bytes;
            } else {
               return (ByteString)ref;
            }
         }

         public MessagePB.TMsgHeader.Builder setSessionId(String value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 2;
            this.sessionId_ = value;
            this.onChanged();
            return this;
         }

         public MessagePB.TMsgHeader.Builder clearSessionId() {
            this.bitField0_ &= -3;
            this.sessionId_ = MessagePB.TMsgHeader.getDefaultInstance().getSessionId();
            this.onChanged();
            return this;
         }

         public MessagePB.TMsgHeader.Builder setSessionIdBytes(ByteString value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 2;
            this.sessionId_ = value;
            this.onChanged();
            return this;
         }

         public boolean hasSeqId() {
            return (this.bitField0_ & 4) != 0;
         }

         public int getSeqId() {
            return this.seqId_;
         }

         public MessagePB.TMsgHeader.Builder setSeqId(int value) {
            this.bitField0_ |= 4;
            this.seqId_ = value;
            this.onChanged();
            return this;
         }

         public MessagePB.TMsgHeader.Builder clearSeqId() {
            this.bitField0_ &= -5;
            this.seqId_ = 0;
            this.onChanged();
            return this;
         }

         public boolean hasUserData() {
            return (this.bitField0_ & 8) != 0;
         }

         public String getUserData() {
            Object ref = this.userData_;
            if (!(ref instanceof String)) {
               ByteString bytes = (ByteString)ref;
               String value = bytes.toStringUtf8();
               if (bytes.isValidUtf8()) {
                  this.userData_ = value;
               }

               return value;
            } else {
               return (String)ref;
            }
         }

         public ByteString getUserDataBytes() {
            Object ref = this.userData_;
            if (ref instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String)ref);
               this.userData_ = bytes;
               return bytes;
            } else {
               return (ByteString)ref;
            }
         }

         public MessagePB.TMsgHeader.Builder setUserData(String value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 8;
            this.userData_ = value;
            this.onChanged();
            return this;
         }

         public MessagePB.TMsgHeader.Builder clearUserData() {
            this.bitField0_ &= -9;
            this.userData_ = MessagePB.TMsgHeader.getDefaultInstance().getUserData();
            this.onChanged();
            return this;
         }

         public MessagePB.TMsgHeader.Builder setUserDataBytes(ByteString value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 8;
            this.userData_ = value;
            this.onChanged();
            return this;
         }

         private void ensureReqPathIsMutable() {
            if ((this.bitField0_ & 16) == 0) {
               this.reqPath_ = new LazyStringArrayList(this.reqPath_);
               this.bitField0_ |= 16;
            }

         }

         public ProtocolStringList getReqPathList() {
            return this.reqPath_.getUnmodifiableView();
         }

         public int getReqPathCount() {
            return this.reqPath_.size();
         }

         public String getReqPath(int index) {
            return this.reqPath_.get(index);
         }

         public ByteString getReqPathBytes(int index) {
            return this.reqPath_.getByteString(index);
         }

         public MessagePB.TMsgHeader.Builder setReqPath(int index, String value) {
            Objects.requireNonNull(value);
            this.ensureReqPathIsMutable();
            this.reqPath_.set(index, value);
            this.onChanged();
            return this;
         }

         public MessagePB.TMsgHeader.Builder addReqPath(String value) {
            Objects.requireNonNull(value);
            this.ensureReqPathIsMutable();
            this.reqPath_.add(value);
            this.onChanged();
            return this;
         }

         public MessagePB.TMsgHeader.Builder addAllReqPath(Iterable<String> values) {
            this.ensureReqPathIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.reqPath_);
            this.onChanged();
            return this;
         }

         public MessagePB.TMsgHeader.Builder clearReqPath() {
            this.reqPath_ = LazyStringArrayList.EMPTY;
            this.bitField0_ &= -17;
            this.onChanged();
            return this;
         }

         public MessagePB.TMsgHeader.Builder addReqPathBytes(ByteString value) {
            Objects.requireNonNull(value);
            this.ensureReqPathIsMutable();
            this.reqPath_.add(value);
            this.onChanged();
            return this;
         }

         public final MessagePB.TMsgHeader.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         public final MessagePB.TMsgHeader.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }
      }
   }

   public static final class TMessage extends GeneratedMessageV3 implements TMessageOrBuilder {
      private static final long serialVersionUID = 0L;
      private int bitField0_;
      public static final int HEADER_FIELD_NUMBER = 1;
      private TMsgHeader header_;
      public static final int BODY_FIELD_NUMBER = 2;
      private List<TMsgBody> body_;
      private byte memoizedIsInitialized;
      private static final TMessage DEFAULT_INSTANCE = new TMessage();
      @Deprecated
      public static final Parser<TMessage> PARSER = new AbstractParser<TMessage>() {
         public TMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new TMessage(input, extensionRegistry);
         }
      };

      private TMessage(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private TMessage() {
         this.memoizedIsInitialized = -1;
         this.body_ = Collections.emptyList();
      }

      protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
         return new TMessage();
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private TMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         Objects.requireNonNull(extensionRegistry);
         // bit 2 is set once body_ has been replaced by a mutable list
         int mutableBits = 0;
         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

         try {
            boolean done = false;
            while (!done) {
               int tag = input.readTag();
               TMsgHeader.Builder headerBuilder;
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  headerBuilder = null;
                  if ((this.bitField0_ & 1) != 0) {
                     headerBuilder = this.header_.toBuilder();
                  }

                  this.header_ = input.readMessage(MessagePB.TMsgHeader.PARSER, extensionRegistry);
                  if (headerBuilder != null) {
                     headerBuilder.mergeFrom(this.header_);
                     this.header_ = headerBuilder.buildPartial();
                  }

                  this.bitField0_ |= 1;
                  break;
               case 18:
                  if ((mutableBits & 2) == 0) {
                     this.body_ = new ArrayList<>();
                     mutableBits |= 2;
                  }

                  this.body_.add(input.readMessage(TMsgBody.PARSER, extensionRegistry));
                  break;
               default:
                  if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            if ((mutableBits & 2) != 0) {
               this.body_ = Collections.unmodifiableList(this.body_);
            }

            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
         }

      }

      public static final Descriptors.Descriptor getDescriptor() {
         return MessagePB.internal_static_mt_TMessage_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return MessagePB.internal_static_mt_TMessage_fieldAccessorTable.ensureFieldAccessorsInitialized(MessagePB.TMessage.class, MessagePB.TMessage.Builder.class);
      }

      public boolean hasHeader() {
         return (this.bitField0_ & 1) != 0;
      }

      public TMsgHeader getHeader() {
         return this.header_ == null ? MessagePB.TMsgHeader.getDefaultInstance() : this.header_;
      }

      public TMsgHeaderOrBuilder getHeaderOrBuilder() {
         return this.header_ == null ? MessagePB.TMsgHeader.getDefaultInstance() : this.header_;
      }

      public List<TMsgBody> getBodyList() {
         return this.body_;
      }

      public List<? extends TMsgBodyOrBuilder> getBodyOrBuilderList() {
         return this.body_;
      }

      public int getBodyCount() {
         return this.body_.size();
      }

      public TMsgBody getBody(int index) {
         return this.body_.get(index);
      }

      public TMsgBodyOrBuilder getBodyOrBuilder(int index) {
         return this.body_.get(index);
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField0_ & 1) != 0) {
            output.writeMessage(1, this.getHeader());
         }

         for(int i = 0; i < this.body_.size(); ++i) {
            output.writeMessage(2, this.body_.get(i));
         }

         this.unknownFields.writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if ((this.bitField0_ & 1) != 0) {
               size = 0 + CodedOutputStream.computeMessageSize(1, this.getHeader());
            }

            for(int i = 0; i < this.body_.size(); ++i) {
               size += CodedOutputStream.computeMessageSize(2, this.body_.get(i));
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof MessagePB.TMessage)) {
            return super.equals(obj);
         } else {
            MessagePB.TMessage other = (MessagePB.TMessage)obj;
            if (this.hasHeader() != other.hasHeader()) {
               return false;
            } else if (this.hasHeader() && !this.getHeader().equals(other.getHeader())) {
               return false;
            } else if (!this.getBodyList().equals(other.getBodyList())) {
               return false;
            } else {
               return this.unknownFields.equals(other.unknownFields);
            }
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779 + getDescriptor().hashCode();
            if (this.hasHeader()) {
               hash = (hash * 37 + 1) * 53 + this.getHeader().hashCode();
            }

            if (this.getBodyCount() > 0) {
               hash = (hash * 37 + 2) * 53 + this.getBodyList().hashCode();
            }

            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static MessagePB.TMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static MessagePB.TMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static MessagePB.TMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static MessagePB.TMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static MessagePB.TMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static MessagePB.TMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static MessagePB.TMessage parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static MessagePB.TMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static MessagePB.TMessage parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static MessagePB.TMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static MessagePB.TMessage parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static MessagePB.TMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public MessagePB.TMessage.Builder newBuilderForType() {
         return newBuilder();
      }

      public static MessagePB.TMessage.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static MessagePB.TMessage.Builder newBuilder(MessagePB.TMessage prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public MessagePB.TMessage.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new MessagePB.TMessage.Builder() : (new MessagePB.TMessage.Builder()).mergeFrom(this);
      }

      protected MessagePB.TMessage.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         return new MessagePB.TMessage.Builder(parent);
      }

      public static MessagePB.TMessage getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<MessagePB.TMessage> parser() {
         return PARSER;
      }

      public Parser<MessagePB.TMessage> getParserForType() {
         return PARSER;
      }

      public MessagePB.TMessage getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<MessagePB.TMessage.Builder> implements MessagePB.TMessageOrBuilder {
         private int bitField0_;
         private TMsgHeader header_;
         private SingleFieldBuilderV3<TMsgHeader, TMsgHeader.Builder, TMsgHeaderOrBuilder> headerBuilder_;
         private List<TMsgBody> body_;
         private RepeatedFieldBuilderV3<TMsgBody, TMsgBody.Builder, TMsgBodyOrBuilder> bodyBuilder_;

         public static final Descriptors.Descriptor getDescriptor() {
            return MessagePB.internal_static_mt_TMessage_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MessagePB.internal_static_mt_TMessage_fieldAccessorTable.ensureFieldAccessorsInitialized(MessagePB.TMessage.class, MessagePB.TMessage.Builder.class);
         }

         private Builder() {
            this.body_ = Collections.emptyList();
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.body_ = Collections.emptyList();
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (MessagePB.TMessage.alwaysUseFieldBuilders) {
               this.getHeaderFieldBuilder();
               this.getBodyFieldBuilder();
            }

         }

         public MessagePB.TMessage.Builder clear() {
            super.clear();
            if (this.headerBuilder_ == null) {
               this.header_ = null;
            } else {
               this.headerBuilder_.clear();
            }

            this.bitField0_ &= -2;
            if (this.bodyBuilder_ == null) {
               this.body_ = Collections.emptyList();
               this.bitField0_ &= -3;
            } else {
               this.bodyBuilder_.clear();
            }

            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return MessagePB.internal_static_mt_TMessage_descriptor;
         }

         public MessagePB.TMessage getDefaultInstanceForType() {
            return MessagePB.TMessage.getDefaultInstance();
         }

         public MessagePB.TMessage build() {
            MessagePB.TMessage result = this.buildPartial();
            if (result.isInitialized()) {
               return result;
            } else {
               throw newUninitializedMessageException(result);
            }
         }

         public MessagePB.TMessage buildPartial() {
            MessagePB.TMessage result = new MessagePB.TMessage(this);
            int fromBitField0 = this.bitField0_;
            int toBitField0 = 0;
            if ((fromBitField0 & 1) != 0) {
               if (this.headerBuilder_ == null) {
                  result.header_ = this.header_;
               } else {
                  result.header_ = this.headerBuilder_.build();
               }

               toBitField0 |= 1;
            }

            if (this.bodyBuilder_ == null) {
               if ((this.bitField0_ & 2) != 0) {
                  this.body_ = Collections.unmodifiableList(this.body_);
                  this.bitField0_ &= -3;
               }

               result.body_ = this.body_;
            } else {
               result.body_ = this.bodyBuilder_.build();
            }

            result.bitField0_ = toBitField0;
            this.onBuilt();
            return result;
         }

         public MessagePB.TMessage.Builder clone() {
            return super.clone();
         }

         public MessagePB.TMessage.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public MessagePB.TMessage.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public MessagePB.TMessage.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public MessagePB.TMessage.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public MessagePB.TMessage.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public MessagePB.TMessage.Builder mergeFrom(Message other) {
            if (other instanceof MessagePB.TMessage) {
               return this.mergeFrom((MessagePB.TMessage)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public MessagePB.TMessage.Builder mergeFrom(MessagePB.TMessage other) {
            if (other == MessagePB.TMessage.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasHeader()) {
                  this.mergeHeader(other.getHeader());
               }

               if (this.bodyBuilder_ == null) {
                  if (!other.body_.isEmpty()) {
                     if (this.body_.isEmpty()) {
                        this.body_ = other.body_;
                        this.bitField0_ &= -3;
                     } else {
                        this.ensureBodyIsMutable();
                        this.body_.addAll(other.body_);
                     }

                     this.onChanged();
                  }
               } else if (!other.body_.isEmpty()) {
                  if (this.bodyBuilder_.isEmpty()) {
                     this.bodyBuilder_.dispose();
                     this.bodyBuilder_ = null;
                     this.body_ = other.body_;
                     this.bitField0_ &= -3;
                     this.bodyBuilder_ = MessagePB.TMessage.alwaysUseFieldBuilders ? this.getBodyFieldBuilder() : null;
                  } else {
                     this.bodyBuilder_.addAllMessages(other.body_);
                  }
               }

               this.mergeUnknownFields(other.unknownFields);
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public MessagePB.TMessage.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            MessagePB.TMessage parsedMessage = null;

            try {
               parsedMessage = MessagePB.TMessage.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (MessagePB.TMessage)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean hasHeader() {
            return (this.bitField0_ & 1) != 0;
         }

         public TMsgHeader getHeader() {
            if (this.headerBuilder_ == null) {
               return this.header_ == null ? MessagePB.TMsgHeader.getDefaultInstance() : this.header_;
            } else {
               return this.headerBuilder_.getMessage();
            }
         }

         public MessagePB.TMessage.Builder setHeader(TMsgHeader value) {
            if (this.headerBuilder_ == null) {
               Objects.requireNonNull(value);
               this.header_ = value;
               this.onChanged();
            } else {
               this.headerBuilder_.setMessage(value);
            }

            this.bitField0_ |= 1;
            return this;
         }

         public MessagePB.TMessage.Builder setHeader(MessagePB.TMsgHeader.Builder builderForValue) {
            if (this.headerBuilder_ == null) {
               this.header_ = builderForValue.build();
               this.onChanged();
            } else {
               this.headerBuilder_.setMessage(builderForValue.build());
            }

            this.bitField0_ |= 1;
            return this;
         }

         public MessagePB.TMessage.Builder mergeHeader(TMsgHeader value) {
            if (this.headerBuilder_ == null) {
               if ((this.bitField0_ & 1) != 0 && this.header_ != null && this.header_ != MessagePB.TMsgHeader.getDefaultInstance()) {
                  this.header_ = MessagePB.TMsgHeader.newBuilder(this.header_).mergeFrom(value).buildPartial();
               } else {
                  this.header_ = value;
               }

               this.onChanged();
            } else {
               this.headerBuilder_.mergeFrom(value);
            }

            this.bitField0_ |= 1;
            return this;
         }

         public MessagePB.TMessage.Builder clearHeader() {
            if (this.headerBuilder_ == null) {
               this.header_ = null;
               this.onChanged();
            } else {
               this.headerBuilder_.clear();
            }

            this.bitField0_ &= -2;
            return this;
         }

         public MessagePB.TMsgHeader.Builder getHeaderBuilder() {
            this.bitField0_ |= 1;
            this.onChanged();
            return (MessagePB.TMsgHeader.Builder)this.getHeaderFieldBuilder().getBuilder();
         }

         public TMsgHeaderOrBuilder getHeaderOrBuilder() {
            if (this.headerBuilder_ != null) {
               return this.headerBuilder_.getMessageOrBuilder();
            } else {
               return this.header_ == null ? MessagePB.TMsgHeader.getDefaultInstance() : this.header_;
            }
         }

         private SingleFieldBuilderV3<TMsgHeader, TMsgHeader.Builder, TMsgHeaderOrBuilder> getHeaderFieldBuilder() {
            if (this.headerBuilder_ == null) {
               this.headerBuilder_ = new SingleFieldBuilderV3<>(this.getHeader(), this.getParentForChildren(), this.isClean());
               this.header_ = null;
            }

            return this.headerBuilder_;
         }

         private void ensureBodyIsMutable() {
            if ((this.bitField0_ & 2) == 0) {
               this.body_ = new ArrayList<>(this.body_);
               this.bitField0_ |= 2;
            }

         }

         public List<TMsgBody> getBodyList() {
            return this.bodyBuilder_ == null ? Collections.unmodifiableList(this.body_) : this.bodyBuilder_.getMessageList();
         }

         public int getBodyCount() {
            return this.bodyBuilder_ == null ? this.body_.size() : this.bodyBuilder_.getCount();
         }

         public TMsgBody getBody(int index) {
            return this.bodyBuilder_ == null ? this.body_.get(index) : this.bodyBuilder_.getMessage(index);
         }

         public MessagePB.TMessage.Builder setBody(int index, TMsgBody value) {
            if (this.bodyBuilder_ == null) {
               Objects.requireNonNull(value);
               this.ensureBodyIsMutable();
               this.body_.set(index, value);
               this.onChanged();
            } else {
               this.bodyBuilder_.setMessage(index, value);
            }

            return this;
         }

         public MessagePB.TMessage.Builder setBody(int index, MessagePB.TMsgBody.Builder builderForValue) {
            if (this.bodyBuilder_ == null) {
               this.ensureBodyIsMutable();
               this.body_.set(index, builderForValue.build());
               this.onChanged();
            } else {
               this.bodyBuilder_.setMessage(index, builderForValue.build());
            }

            return this;
         }

         public MessagePB.TMessage.Builder addBody(TMsgBody value) {
            if (this.bodyBuilder_ == null) {
               Objects.requireNonNull(value);
               this.ensureBodyIsMutable();
               this.body_.add(value);
               this.onChanged();
            } else {
               this.bodyBuilder_.addMessage(value);
            }

            return this;
         }

         public MessagePB.TMessage.Builder addBody(int index, TMsgBody value) {
            if (this.bodyBuilder_ == null) {
               Objects.requireNonNull(value);
               this.ensureBodyIsMutable();
               this.body_.add(index, value);
               this.onChanged();
            } else {
               this.bodyBuilder_.addMessage(index, value);
            }

            return this;
         }

         public MessagePB.TMessage.Builder addBody(MessagePB.TMsgBody.Builder builderForValue) {
            if (this.bodyBuilder_ == null) {
               this.ensureBodyIsMutable();
               this.body_.add(builderForValue.build());
               this.onChanged();
            } else {
               this.bodyBuilder_.addMessage(builderForValue.build());
            }

            return this;
         }

         public MessagePB.TMessage.Builder addBody(int index, MessagePB.TMsgBody.Builder builderForValue) {
            if (this.bodyBuilder_ == null) {
               this.ensureBodyIsMutable();
               this.body_.add(index, builderForValue.build());
               this.onChanged();
            } else {
               this.bodyBuilder_.addMessage(index, builderForValue.build());
            }

            return this;
         }

         public MessagePB.TMessage.Builder addAllBody(Iterable<? extends TMsgBody> values) {
            if (this.bodyBuilder_ == null) {
               this.ensureBodyIsMutable();
               AbstractMessageLite.Builder.addAll(values, this.body_);
               this.onChanged();
            } else {
               this.bodyBuilder_.addAllMessages(values);
            }

            return this;
         }

         public MessagePB.TMessage.Builder clearBody() {
            if (this.bodyBuilder_ == null) {
               this.body_ = Collections.emptyList();
               this.bitField0_ &= -3;
               this.onChanged();
            } else {
               this.bodyBuilder_.clear();
            }

            return this;
         }

         public MessagePB.TMessage.Builder removeBody(int index) {
            if (this.bodyBuilder_ == null) {
               this.ensureBodyIsMutable();
               this.body_.remove(index);
               this.onChanged();
            } else {
               this.bodyBuilder_.remove(index);
            }

            return this;
         }

         public MessagePB.TMsgBody.Builder getBodyBuilder(int index) {
            return (MessagePB.TMsgBody.Builder)this.getBodyFieldBuilder().getBuilder(index);
         }

         public TMsgBodyOrBuilder getBodyOrBuilder(int index) {
            return this.bodyBuilder_ == null ? this.body_.get(index) : this.bodyBuilder_.getMessageOrBuilder(index);
         }

         public List<? extends TMsgBodyOrBuilder> getBodyOrBuilderList() {
            return this.bodyBuilder_ != null ? this.bodyBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.body_);
         }

         public MessagePB.TMsgBody.Builder addBodyBuilder() {
            return (MessagePB.TMsgBody.Builder)this.getBodyFieldBuilder().addBuilder(MessagePB.TMsgBody.getDefaultInstance());
         }

         public MessagePB.TMsgBody.Builder addBodyBuilder(int index) {
            return (MessagePB.TMsgBody.Builder)this.getBodyFieldBuilder().addBuilder(index, MessagePB.TMsgBody.getDefaultInstance());
         }

         public List<MessagePB.TMsgBody.Builder> getBodyBuilderList() {
            return this.getBodyFieldBuilder().getBuilderList();
         }

         private RepeatedFieldBuilderV3<TMsgBody, TMsgBody.Builder, TMsgBodyOrBuilder> getBodyFieldBuilder() {
            if (this.bodyBuilder_ == null) {
               this.bodyBuilder_ = new RepeatedFieldBuilderV3<>(this.body_, (this.bitField0_ & 2) != 0, this.getParentForChildren(), this.isClean());
               this.body_ = null;
            }

            return this.bodyBuilder_;
         }

         public final MessagePB.TMessage.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         public final MessagePB.TMessage.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }
      }
   }

   public static final class TMsgBody extends GeneratedMessageV3 implements TMsgBodyOrBuilder {
      private static final long serialVersionUID = 0L;
      private int bitField0_;
      public static final int NAME_FIELD_NUMBER = 1;
      private volatile Object name_;
      public static final int CONTENT_FIELD_NUMBER = 2;
      private ByteString content_;
      private byte memoizedIsInitialized;
      private static final TMsgBody DEFAULT_INSTANCE = new TMsgBody();
      @Deprecated
      public static final Parser<TMsgBody> PARSER = new AbstractParser<TMsgBody>() {
         public TMsgBody parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return new TMsgBody(input, extensionRegistry);
         }
      };

      private TMsgBody(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
         this.memoizedIsInitialized = -1;
      }

      private TMsgBody() {
         this.memoizedIsInitialized = -1;
         this.name_ = "";
         this.content_ = ByteString.EMPTY;
      }

      protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter parameter) {
         return new TMsgBody();
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private TMsgBody(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         Objects.requireNonNull(extensionRegistry);
         UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();

         try {
            boolean done = false;
            while (!done) {
               int tag = input.readTag();
               ByteString bytes;
               switch(tag) {
               case 0:
                  done = true;
                  break;
               case 10:
                  bytes = input.readBytes();
                  this.bitField0_ |= 1;
                  this.name_ = bytes;
                  break;
               case 18:
                  this.bitField0_ |= 2;
                  this.content_ = input.readBytes();
                  break;
               default:
                  if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                     done = true;
                  }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
         }

      }

      public static final Descriptors.Descriptor getDescriptor() {
         return MessagePB.internal_static_mt_TMsgBody_descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return MessagePB.internal_static_mt_TMsgBody_fieldAccessorTable.ensureFieldAccessorsInitialized(MessagePB.TMsgBody.class, MessagePB.TMsgBody.Builder.class);
      }

      public boolean hasName() {
         return (this.bitField0_ & 1) != 0;
      }

      public String getName() {
         Object ref = this.name_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bytes = (ByteString)ref;
            String value = bytes.toStringUtf8();
            if (bytes.isValidUtf8()) {
               this.name_ = value;
            }

            return value;
         }
      }

      public ByteString getNameBytes() {
         Object ref = this.name_;
         if (ref instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String)ref);
            this.name_ = bytes;
            return bytes;
         } else {
            return (ByteString)ref;
         }
      }

      public boolean hasContent() {
         return (this.bitField0_ & 2) != 0;
      }

      public ByteString getContent() {
         return this.content_;
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if ((this.bitField0_ & 1) != 0) {
            GeneratedMessageV3.writeString(output, 1, this.name_);
         }

         if ((this.bitField0_ & 2) != 0) {
            output.writeBytes(2, this.content_);
         }

         this.unknownFields.writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if ((this.bitField0_ & 1) != 0) {
               size = 0 + GeneratedMessageV3.computeStringSize(1, this.name_);
            }

            if ((this.bitField0_ & 2) != 0) {
               size += CodedOutputStream.computeBytesSize(2, this.content_);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof MessagePB.TMsgBody)) {
            return super.equals(obj);
         } else {
            MessagePB.TMsgBody other = (MessagePB.TMsgBody)obj;
            if (this.hasName() != other.hasName()) {
               return false;
            } else if (this.hasName() && !this.getName().equals(other.getName())) {
               return false;
            } else if (this.hasContent() != other.hasContent()) {
               return false;
            } else if (this.hasContent() && !this.getContent().equals(other.getContent())) {
               return false;
            } else {
               return this.unknownFields.equals(other.unknownFields);
            }
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 779 + getDescriptor().hashCode();
            if (this.hasName()) {
               hash = (hash * 37 + 1) * 53 + this.getName().hashCode();
            }

            if (this.hasContent()) {
               hash = (hash * 37 + 2) * 53 + this.getContent().hashCode();
            }

            hash = hash * 29 + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static MessagePB.TMsgBody parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static MessagePB.TMsgBody parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static MessagePB.TMsgBody parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static MessagePB.TMsgBody parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static MessagePB.TMsgBody parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data);
      }

      public static MessagePB.TMsgBody parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return PARSER.parseFrom(data, extensionRegistry);
      }

      public static MessagePB.TMsgBody parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static MessagePB.TMsgBody parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static MessagePB.TMsgBody parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static MessagePB.TMsgBody parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static MessagePB.TMsgBody parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static MessagePB.TMsgBody parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public MessagePB.TMsgBody.Builder newBuilderForType() {
         return newBuilder();
      }

      public static MessagePB.TMsgBody.Builder newBuilder() {
         return DEFAULT_INSTANCE.toBuilder();
      }

      public static MessagePB.TMsgBody.Builder newBuilder(MessagePB.TMsgBody prototype) {
         return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      public MessagePB.TMsgBody.Builder toBuilder() {
         return this == DEFAULT_INSTANCE ? new MessagePB.TMsgBody.Builder() : (new MessagePB.TMsgBody.Builder()).mergeFrom(this);
      }

      protected MessagePB.TMsgBody.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         return new MessagePB.TMsgBody.Builder(parent);
      }

      public static MessagePB.TMsgBody getDefaultInstance() {
         return DEFAULT_INSTANCE;
      }

      public static Parser<MessagePB.TMsgBody> parser() {
         return PARSER;
      }

      public Parser<MessagePB.TMsgBody> getParserForType() {
         return PARSER;
      }

      public MessagePB.TMsgBody getDefaultInstanceForType() {
         return DEFAULT_INSTANCE;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<MessagePB.TMsgBody.Builder> implements MessagePB.TMsgBodyOrBuilder {
         private int bitField0_;
         private Object name_;
         private ByteString content_;

         public static final Descriptors.Descriptor getDescriptor() {
            return MessagePB.internal_static_mt_TMsgBody_descriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return MessagePB.internal_static_mt_TMsgBody_fieldAccessorTable.ensureFieldAccessorsInitialized(MessagePB.TMsgBody.class, MessagePB.TMsgBody.Builder.class);
         }

         private Builder() {
            this.name_ = "";
            this.content_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.name_ = "";
            this.content_ = ByteString.EMPTY;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
         }

         public MessagePB.TMsgBody.Builder clear() {
            super.clear();
            this.name_ = "";
            this.bitField0_ &= -2;
            this.content_ = ByteString.EMPTY;
            this.bitField0_ &= -3;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return MessagePB.internal_static_mt_TMsgBody_descriptor;
         }

         public MessagePB.TMsgBody getDefaultInstanceForType() {
            return MessagePB.TMsgBody.getDefaultInstance();
         }

         public MessagePB.TMsgBody build() {
            MessagePB.TMsgBody result = this.buildPartial();
            if (result.isInitialized()) {
               return result;
            } else {
               throw newUninitializedMessageException(result);
            }
         }

         public MessagePB.TMsgBody buildPartial() {
            MessagePB.TMsgBody result = new MessagePB.TMsgBody(this);
            int fromBitField0 = this.bitField0_;
            int toBitField0 = 0;
            if ((fromBitField0 & 1) != 0) {
               toBitField0 |= 1;
            }

            result.name_ = this.name_;
            if ((fromBitField0 & 2) != 0) {
               toBitField0 |= 2;
            }

            result.content_ = this.content_;
            result.bitField0_ = toBitField0;
            this.onBuilt();
            return result;
         }

         public MessagePB.TMsgBody.Builder clone() {
            return super.clone();
         }

         public MessagePB.TMsgBody.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public MessagePB.TMsgBody.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public MessagePB.TMsgBody.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public MessagePB.TMsgBody.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public MessagePB.TMsgBody.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public MessagePB.TMsgBody.Builder mergeFrom(Message other) {
            if (other instanceof MessagePB.TMsgBody) {
               return this.mergeFrom((MessagePB.TMsgBody)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public MessagePB.TMsgBody.Builder mergeFrom(MessagePB.TMsgBody other) {
            if (other == MessagePB.TMsgBody.getDefaultInstance()) {
               return this;
            } else {
               if (other.hasName()) {
                  this.bitField0_ |= 1;
                  this.name_ = other.name_;
                  this.onChanged();
               }

               if (other.hasContent()) {
                  this.setContent(other.getContent());
               }

               this.mergeUnknownFields(other.unknownFields);
               this.onChanged();
               return this;
            }
         }

         public final boolean isInitialized() {
            return true;
         }

         public MessagePB.TMsgBody.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            MessagePB.TMsgBody parsedMessage = null;

            try {
               parsedMessage = MessagePB.TMsgBody.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (MessagePB.TMsgBody)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public boolean hasName() {
            return (this.bitField0_ & 1) != 0;
         }

         public String getName() {
            Object ref = this.name_;
            if (!(ref instanceof String)) {
               ByteString bytes = (ByteString)ref;
               String value = bytes.toStringUtf8();
               if (bytes.isValidUtf8()) {
                  this.name_ = value;
               }

               return value;
            } else {
               return (String)ref;
            }
         }

         public ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String)ref);
               this.name_ = bytes;
               return bytes;
            } else {
               return (ByteString)ref;
            }
         }

         public MessagePB.TMsgBody.Builder setName(String value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 1;
            this.name_ = value;
            this.onChanged();
            return this;
         }

         public MessagePB.TMsgBody.Builder clearName() {
            this.bitField0_ &= -2;
            this.name_ = MessagePB.TMsgBody.getDefaultInstance().getName();
            this.onChanged();
            return this;
         }

         public MessagePB.TMsgBody.Builder setNameBytes(ByteString value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 1;
            this.name_ = value;
            this.onChanged();
            return this;
         }

         public boolean hasContent() {
            return (this.bitField0_ & 2) != 0;
         }

         public ByteString getContent() {
            return this.content_;
         }

         public MessagePB.TMsgBody.Builder setContent(ByteString value) {
            Objects.requireNonNull(value);
            this.bitField0_ |= 2;
            this.content_ = value;
            this.onChanged();
            return this;
         }

         public MessagePB.TMsgBody.Builder clearContent() {
            this.bitField0_ &= -3;
            this.content_ = MessagePB.TMsgBody.getDefaultInstance().getContent();
            this.onChanged();
            return this;
         }

         public final MessagePB.TMsgBody.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         public final MessagePB.TMsgBody.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }
      }
   }
}
