// A plain stand-in for the comet runtime, a host program that can't be had here: its options and
// command line, and only what the JNI code (src/main/cpp/jnicomet.cpp) calls.
#pragma once
#include <string>
#include <vector>

enum { STREAM_NONE, STREAM_TRACK, STREAM_REPLAY, STREAM_DET, STREAM_TRACK_DET };

struct COptions {
  std::string filename;
  int jit = 0, debug = 0, verbosity = 0, preAlloc = 0;
  bool silent = false, deterministic = false, contiguousVM = false;
  std::string incPath, pluginPath;  // paths joined by ':'
  std::vector<std::string> argv;
  int streamMode = STREAM_NONE;
};

// The command line: -j<N>, -d<N>, -v<N>, -s, -I<path>, -P<path>; the first other argument is the model file.
COptions comet_options(const std::vector<std::string>& argv);
void comet_add_path(std::string& list, const std::string& path);
