/*
 * Starts an ECG measurement on the band and streams it to the caller as int arrays. doExecute
 * first subscribes to incoming packets and only then writes command 16 with a true flag. The
 * acknowledgement (command id 5, key id 65) must carry 0x01 in its first byte; the sample rate is
 * then emitted as a one-element array and raw data is enabled. Raw byte packets reach
 * EcgSubscriber, which turns each byte pair into one sample. A packet shaped like the start
 * acknowledgement is held back until the next packet shows whether it is sample data or the signal
 * to finish the session.
 */
package com.garmetor.wristband2.operation;

import androidx.annotation.NonNull;

import com.garmetor.wristband2.internal.command.CommandBuilder;
import com.garmetor.wristband2.internal.connection.BandConnection;
import com.garmetor.wristband2.internal.connection.PacketBuilder;
import com.garmetor.wristband2.exceptions.EcgStartFailedException;
import com.garmetor.wristband2.packet.PacketData;
import com.garmetor.wristband2.utils.BytesUtil;

import java.util.concurrent.TimeUnit;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public class EcgStartOperation extends QueueOperation<int[]> {

    public EcgStartOperation(BandConnection device) {
        super(device);
    }

    @Override
    protected void doExecute(ObservableEmitter<int[]> emitter, final OperationTicket ticket) {

        // One subscriber both receives the raw data and is the target of the sample-rate emission
        // inside the mapping function, so both outputs share its downstream emitter.
        final EcgSubscriber ecgSubscriber = new EcgSubscriber(emitter, ticket);

        device.observePackets()
                .I(new Predicate<PacketData>() {
                    @Override
                    public boolean test(PacketData packetData) {
                        // Only packets with command id 5 and key id 65 pass; the same two values
                        // appear as bytes 0 and 2 of the 15-byte packets matched by isDataPacket.
                        return packetData.getCmdId() == 5
                                && packetData.getKeyId() == 65;
                    }
                })
                .I0(10L, TimeUnit.SECONDS)
                .K()
                .C(device.getScheduler())
                .u(new Function<PacketData, ObservableSource<byte[]>>() {
                    @Override
                    public ObservableSource<byte[]> apply(PacketData packetData) throws EcgStartFailedException {

                        byte[] payload = packetData.getKeyData();

                        //START ECG ACK failed
                        boolean success = payload[0] == 0x01;
                        // Any first byte other than 0x01 makes the function throw
                        // EcgStartFailedException before raw data is enabled or a sample rate is
                        // emitted.
                        if (!success) {
                            throw new EcgStartFailedException();
                        }

                        // interval is a signed byte, so only 1 to 127 produce a computed rate,
                        // truncated by integer division: 4 gives 1000 / 4 = 250 and 3 gives 333.
                        // Zero, or a byte above 0x7F (negative in Java), falls back to 100.
                        byte interval = payload[1];

                        //emit sample rate
                        if (interval > 0) {
                            int sampleRate = 1000 / interval;
                            // This one-element array comes before any sample arrays, so the caller
                            // can tell the rate apart by its position.
                            ecgSubscriber.downstream.onNext(new int[]{sampleRate});
                        } else {
                            ecgSubscriber.downstream.onNext(new int[]{100});
                        }

                        // Raw data is enabled only after a successful acknowledgement; the
                        // raw-data stream returned below is what the subscriber receives from then
                        // on.
                        device.setRawDataEnabled(true);

                        return device.observeRawData().D0(33L, TimeUnit.SECONDS);
                    }
                })
                .C(new Action() {
                    @Override
                    public void run() {
                        // Turns raw data off and writes command 16 with false, where the start
                        // write used true; the second action below does exactly the same.
                        device.setRawDataEnabled(false);
                        device.writeCommand(CommandBuilder.build(16, 0, false), ticket);
                    }
                })
                .w(new Action() {
                    @Override
                    public void run() {
                        device.setRawDataEnabled(false);
                        device.writeCommand(CommandBuilder.build(16, 0, false), ticket);
                    }
                })
                .subscribe(ecgSubscriber);

        //START ECG
        try {
            // The write comes after subscribing, so an acknowledgement arriving right after it is
            // already being watched; a failure here goes to the subscriber's handleError instead
            // of escaping doExecute.
            device.writeCommand(CommandBuilder.build(16, 0, true), ticket);
        } catch (Exception e) {
            ecgSubscriber.handleError(e);
        }
    }

    private void sendStopEcg() {
        // Uses the acknowledgement's command id 5 and key id 65, with two zero bytes as key data.
        PacketData pktData = new PacketData();
        pktData.setCmdId((byte) 5);
        pktData.setKeyId((byte) 65);
        pktData.setKeyData(new byte[]{0x00, 0x00});
        device.writePacket(pktData, 3000L);
    }

    private class EcgSubscriber extends OperationSubscriber<byte[], int[]> {

        /**
         * Holds one start-ack-shaped raw packet until the next packet decides its fate; null when
         * nothing is held.
         */
        private byte[] pendingPacket;

        private EcgSubscriber(ObservableEmitter<int[]> emitter, OperationTicket ticket) {
            super(emitter, ticket);
        }

        private void emitSamples(byte[] samples) {
            int len = samples.length;
            // Each sample uses two bytes, so an odd trailing byte is dropped: a 15-byte packet
            // yields 7 samples, and an empty one emits an empty array.
            int count = len / 2;
            int[] ecgSamples = new int[count];
            for (int i = 0; i < count; i++) {
                ecgSamples[i] = BytesUtil.bytes2Int(samples, i * 2, 2, true);
            }
            downstream.onNext(ecgSamples);
        }

        private boolean isStartAck(@NonNull byte[] value) {
            // Checks only the length and the first four bytes; bytes 6 and 7 are later read as a
            // count by handlePacket.
            return value.length == 8 &&
                    value[0] == (byte) 0xAB &&
                    value[1] == 0x00 &&
                    value[2] == 0x00 &&
                    value[3] == 0x0F;
        }

        private boolean isDataPacket(@NonNull byte[] value) {
            return value.length == 15 &&
                    value[0] == 0x05 &&
                    value[1] == 0x00 &&
                    value[2] == (byte) 0x41 &&
                    value[3] == 0x00 &&
                    value[4] == 0x0A;
        }

        private void handlePacket(byte[] value) {
            if (pendingPacket != null && isDataPacket(value)) {

                // With the end flag set, the held packet is discarded without being emitted and
                // the stream keeps running.
                boolean endFlag = value[5] == 0x01;

                if (endFlag) {
                    pendingPacket = null;
                    return;
                }

                // Reads bytes 6 and 7 as an unsigned big-endian 16-bit count, with the masks
                // removing sign extension: 0x81, 0x2C gives 0x812C = 33068.
                int sampleNum = ((pendingPacket[6] << 8) | (pendingPacket[7] & 0xff)) & 0xffff;

                // Raw data is switched off before the built packet is written, and the subscriber
                // then completes, ending the caller's stream.
                device.setRawDataEnabled(false);

                byte[] packet = PacketBuilder.build(false, sampleNum);
                device.writeBytes(packet).k().n();

                onComplete();

            } else {

                //still pending so emit pendingPacket
                if (pendingPacket != null) {
                    // Any packet other than a data packet shows the held one was sample data, so
                    // it is emitted first to keep the samples in order.
                    emitSamples(pendingPacket);
                    pendingPacket = null;
                }

                if (isStartAck(value)) {
                    // A new ack-shaped packet takes the slot instead of being emitted.
                    pendingPacket = value;
                } else {
                    emitSamples(value);
                }
            }
        }

        @Override
        public void onNext(byte[] value) {
            try {
                handlePacket(value);
            } catch (Exception e) {
                // Fatal errors are rethrown; any other failure from handlePacket ends the stream
                // through onError.
                Exceptions.throwIfFatal(e);
                onError(e);
            }
        }
    }
}
