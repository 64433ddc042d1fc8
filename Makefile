# Builds the runtime's stand-in (stubs/) and the two JNI libraries into target/native.
OUT = target/native
FLAGS = -std=c++17 -shared -fPIC -I$(JAVA_HOME)/include -I$(JAVA_HOME)/include/linux -Istubs -Wl,-rpath,'$$ORIGIN'

all: $(OUT)/libjnicomet.so $(OUT)/libjnicometloader.so

$(OUT)/libcomet.so: stubs/comet.cpp stubs/comet.h
	mkdir -p $(OUT) && g++ $(FLAGS) -o $@ $<

$(OUT)/libjnicomet.so: src/main/cpp/jnicomet.cpp stubs/comet.h $(OUT)/libcomet.so
	g++ $(FLAGS) -o $@ $< -L$(OUT) -lcomet

$(OUT)/libjnicometloader.so: src/main/cpp/jnicometloader.cpp $(OUT)/libcomet.so
	g++ $(FLAGS) -o $@ $< -ldl
